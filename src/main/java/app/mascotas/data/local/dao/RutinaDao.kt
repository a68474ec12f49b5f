/*
 * Reads and writes routines. Per-pet listings and pages share one order, by tipo then nombre. The
 * active list and getAll span all pets rather than one.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.mascotas.data.local.entities.RutinaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RutinaDao {
    @Query("SELECT * FROM rutinas WHERE mascotaId = :mascotaId ORDER BY tipo ASC, nombre ASC")
    fun getRutinasByMascotaId(mascotaId: Long): Flow<List<RutinaEntity>>

    /**
     * Not filtered by pet, so it emits the active routines of every pet.
     */
    @Query("SELECT * FROM rutinas WHERE activa = 1")
    fun getRutinasActivas(): Flow<List<RutinaEntity>>

    @Query("SELECT * FROM rutinas WHERE id = :id")
    fun getRutinaById(id: Long): Flow<RutinaEntity?>

    @Query("SELECT * FROM rutinas")
    suspend fun getAll(): List<RutinaEntity>

    @Insert
    suspend fun insert(rutina: RutinaEntity): Long

    @Update
    suspend fun update(rutina: RutinaEntity)

    @Delete
    suspend fun delete(rutina: RutinaEntity)

    @Query("SELECT COUNT(*) FROM rutinas WHERE mascotaId = :mascotaId")
    suspend fun countByMascota(mascotaId: Long): Int

    /**
     * The string ALL turns the tipo filter off. The ORDER BY matches getRutinasByMascotaId, so
     * pages follow the full list's order; for example, limit 5 and offset 5 return its 6th to 10th
     * entries.
     */
    @Query(
        "SELECT * FROM rutinas " +
        "WHERE mascotaId = :mascotaId " +
        "AND (:tipo = 'ALL' OR tipo = :tipo) " +
        "ORDER BY tipo ASC, nombre ASC " +
        "LIMIT :limit OFFSET :offset"
    )
    suspend fun getRutinasPaged(
        mascotaId: Long,
        tipo: String,
        limit: Int,
        offset: Int
    ): List<RutinaEntity>
}
