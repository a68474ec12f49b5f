/*
 * Stores categories, which are either shared (mascotaId NULL) or owned by one pet. Listing a pet's
 * categories merges both kinds, and the default seeding checks only the shared ones.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mascotas.data.local.entities.CategoriaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoriaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(categoria: CategoriaEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categorias: List<CategoriaEntity>)

    /**
     * Returns the shared rows plus the pet's own rows sorted by orden; for example, the five
     * seeded defaults (orden 1–5) come first unless a pet category has a lower orden.
     */
    @Query("SELECT * FROM categorias WHERE mascotaId IS NULL OR mascotaId = :mascotaId ORDER BY orden ASC")
    fun getCategoriasByMascotaId(mascotaId: Long): Flow<List<CategoriaEntity>>

    @Query("SELECT * FROM categorias WHERE id = :id")
    suspend fun getById(id: Long): CategoriaEntity?

    @Query("SELECT COUNT(*) FROM categorias WHERE mascotaId IS NULL")
    suspend fun countDefault(): Int
}
