/*
 * Stores a pet's weight entries, newest first by createdAt, and can remove all of one pet's
 * entries in a single statement.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.mascotas.data.local.entities.PesoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PesoDao {
    @Query("SELECT * FROM pesos WHERE mascotaId = :mascotaId ORDER BY createdAt DESC")
    fun getPesosByMascotaId(mascotaId: Long): Flow<List<PesoEntity>>

    @Insert
    suspend fun insert(peso: PesoEntity): Long

    @Update
    suspend fun update(peso: PesoEntity)

    @Delete
    suspend fun delete(peso: PesoEntity)

    /**
     * A single DELETE removes every weight row of the pet at once and does nothing if the pet has
     * none.
     */
    @Query("DELETE FROM pesos WHERE mascotaId = :mascotaId")
    suspend fun deleteAllByMascotaId(mascotaId: Long)
}
