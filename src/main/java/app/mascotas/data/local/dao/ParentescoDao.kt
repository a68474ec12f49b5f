/*
 * Links pets as parent and child through the parentescos table. getPadres and getHijos join the
 * same link rows from opposite ends to return full pet rows.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.mascotas.data.local.entities.MascotaEntity
import app.mascotas.data.local.entities.ParentescoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ParentescoDao {
    /**
     * Returns the raw link rows in which the pet is the child, for example so that a link can be
     * passed to delete.
     */
    @Query("SELECT * FROM parentescos WHERE hijoId = :mascotaId")
    fun getParentescosComoHijo(mascotaId: Long): Flow<List<ParentescoEntity>>

    @Query("""
        SELECT m.* FROM mascotas m 
        INNER JOIN parentescos p ON p.padreId = m.id 
        WHERE p.hijoId = :mascotaId
    """)
    /**
     * The query reads both mascotas and parentescos, so the Flow re-emits when either table
     * changes.
     */
    fun getPadres(mascotaId: Long): Flow<List<MascotaEntity>>

    @Query("""
        SELECT m.* FROM mascotas m 
        INNER JOIN parentescos p ON p.hijoId = m.id 
        WHERE p.padreId = :mascotaId
    """)
    fun getHijos(mascotaId: Long): Flow<List<MascotaEntity>>

    /**
     * The default ABORT strategy makes a key conflict throw rather than replace.
     */
    @Insert
    suspend fun insert(parentesco: ParentescoEntity): Long

    @Delete
    suspend fun delete(parentesco: ParentescoEntity)
}
