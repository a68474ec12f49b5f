/*
 * Stores a pet's photos and which one is marked as hero. Changing the hero goes through
 * replaceHero, which clears every flag for the pet before setting the new one inside a single
 * transaction.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.mascotas.data.local.entities.FotoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FotoDao {

    @Insert
    suspend fun insert(foto: FotoEntity): Long

    /**
     * The id ASC tiebreak gives photos with equal createdAt a stable order.
     */
    @Query("SELECT * FROM fotos WHERE mascotaId = :mascotaId ORDER BY createdAt ASC, id ASC")
    fun getFotosByMascotaId(mascotaId: Long): Flow<List<FotoEntity>>

    /**
     * If several rows carry isHero = 1, LIMIT 1 returns any one of them.
     */
    @Query("SELECT * FROM fotos WHERE mascotaId = :mascotaId AND isHero = 1 LIMIT 1")
    suspend fun getHeroFoto(mascotaId: Long): FotoEntity?

    @Delete
    suspend fun delete(foto: FotoEntity)

    @Query("SELECT COUNT(*) FROM fotos WHERE mascotaId = :mascotaId")
    suspend fun countByMascota(mascotaId: Long): Int

    @Query("UPDATE fotos SET isHero = 0 WHERE mascotaId = :mascotaId")
    suspend fun clearHero(mascotaId: Long)

    @Query("UPDATE fotos SET isHero = 1 WHERE id = :fotoId")
    suspend fun setHero(fotoId: Long)

    /**
     * Quita la marca hero de las fotos de la mascota y marca como hero la foto indicada.
     */
    @Transaction
    suspend fun replaceHero(mascotaId: Long, newHeroId: Long) {
        // The order matters: setting first and clearing second would also clear the new hero.
        // newHeroId is expected to belong to mascotaId; otherwise the pet is left with no hero.
        clearHero(mascotaId)
        setHero(newHeroId)
    }
}
