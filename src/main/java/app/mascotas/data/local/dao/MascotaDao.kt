/*
 * Basic create, read, update and delete access to pets. Reads return Flows that re-emit when the
 * mascotas table changes.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.mascotas.data.local.entities.MascotaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MascotaDao {
    @Insert
    suspend fun insert(mascota: MascotaEntity): Long

    @Update
    suspend fun update(mascota: MascotaEntity)

    @Query("SELECT * FROM mascotas ORDER BY nombre ASC")
    fun getAllMascotas(): Flow<List<MascotaEntity>>

    /**
     * Emits null when no pet has this id, including after the pet is deleted.
     */
    @Query("SELECT * FROM mascotas WHERE id = :id")
    fun getMascotaById(id: Long): Flow<MascotaEntity?>

    /**
     * The cartillas, tratamientos and documentos_cartilla tables declare ON DELETE CASCADE on
     * mascotaId, so deleting a pet also removes its rows there.
     */
    @Delete
    suspend fun delete(mascota: MascotaEntity)
}
