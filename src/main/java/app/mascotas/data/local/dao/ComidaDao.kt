/*
 * Reads and writes a pet's meal entries, newest first by createdAt. The queries return the latest
 * rows as a live Flow or a one-shot list, or as pages filtered by tipo.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.mascotas.data.local.entities.ComidaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ComidaDao {
    /**
     * Order is descending by createdAt, so LIMIT keeps the latest `limit` rows, newest first.
     */
    @Query("SELECT * FROM comidas WHERE mascotaId = :mascotaId ORDER BY createdAt DESC LIMIT :limit")
    fun getUltimasComidasFlow(mascotaId: Long, limit: Int): Flow<List<ComidaEntity>>

    /**
     * The same query as the Flow version, run once for callers that need the current rows without
     * observing changes.
     */
    @Query("SELECT * FROM comidas WHERE mascotaId = :mascotaId ORDER BY createdAt DESC LIMIT :limit")
    suspend fun getUltimasComidas(mascotaId: Long, limit: Int): List<ComidaEntity>

    @Query("SELECT * FROM comidas WHERE id = :id")
    suspend fun getById(id: Long): ComidaEntity?

    @Insert
    suspend fun insert(comida: ComidaEntity): Long

    @Update
    suspend fun update(comida: ComidaEntity)

    @Delete
    suspend fun delete(comida: ComidaEntity)

    @Query("SELECT COUNT(*) FROM comidas WHERE mascotaId = :mascotaId")
    suspend fun countByMascota(mascotaId: Long): Int

    /**
     * The string ALL turns the tipo filter off. For example, limit 20 and offset 40 return the
     * 41st to 60th newest meals.
     */
    @Query(
        "SELECT * FROM comidas " +
        "WHERE mascotaId = :mascotaId " +
        "AND (:tipo = 'ALL' OR tipo = :tipo) " +
        "ORDER BY createdAt DESC " +
        "LIMIT :limit OFFSET :offset"
    )
    suspend fun getComidasPaged(
        mascotaId: Long,
        tipo: String,
        limit: Int,
        offset: Int
    ): List<ComidaEntity>
}
