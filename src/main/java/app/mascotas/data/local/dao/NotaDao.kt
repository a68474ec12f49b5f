/*
 * Reads and writes a pet's notes, newest first by createdAt. Notes can be listed all at once, by
 * category or in filtered pages.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.mascotas.data.local.entities.NotaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotaDao {
    @Query("SELECT * FROM notas WHERE mascotaId = :mascotaId ORDER BY createdAt DESC")
    fun getNotasByMascotaId(mascotaId: Long): Flow<List<NotaEntity>>

    @Insert
    suspend fun insert(nota: NotaEntity): Long

    @Update
    suspend fun update(nota: NotaEntity)

    @Query("SELECT * FROM notas WHERE id = :id")
    suspend fun getById(id: Long): NotaEntity?

    @Query("SELECT * FROM notas WHERE mascotaId = :mascotaId AND categoriaId = :categoriaId ORDER BY createdAt DESC")
    fun getNotasByMascotaIdAndCategoria(mascotaId: Long, categoriaId: Long): Flow<List<NotaEntity>>

    @Delete
    suspend fun delete(nota: NotaEntity)

    @Query("SELECT COUNT(*) FROM notas WHERE mascotaId = :mascotaId")
    suspend fun countByMascota(mascotaId: Long): Int

    /**
     * A null categoriaId makes the IS NULL test true, so every category is returned. For example,
     * categoriaId 3 with limit 10 and offset 10 returns that category's 11th to 20th newest notes.
     */
    @Query(
        "SELECT * FROM notas " +
        "WHERE mascotaId = :mascotaId " +
        "AND (:categoriaId IS NULL OR categoriaId = :categoriaId) " +
        "ORDER BY createdAt DESC " +
        "LIMIT :limit OFFSET :offset"
    )
    suspend fun getNotasPaged(
        mascotaId: Long,
        categoriaId: Long?,
        limit: Int,
        offset: Int
    ): List<NotaEntity>
}
