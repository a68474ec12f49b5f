/*
 * Declares the storage contract for pets and their photos, weight records and routines: reads
 * return Flows that callers collect, while writes and single lookups are suspend functions.
 */
package app.mascotas.domain.repository

import app.mascotas.domain.model.Mascota
import app.mascotas.domain.model.RegistroPeso
import app.mascotas.domain.model.Rutina
import kotlinx.coroutines.flow.Flow

interface PetRepository {
    fun getMascotas(): Flow<List<Mascota>>
    fun getMascotaById(id: Long): Flow<Mascota?>
    suspend fun saveMascota(mascota: Mascota): Long
    suspend fun deleteMascota(mascota: Mascota)

    fun getFotosByMascotaId(mascotaId: Long): Flow<List<String>>
    /**
     * isHero defaults to false, so a plain call stores an ordinary photo.
     */
    suspend fun saveFoto(mascotaId: Long, uri: String, isHero: Boolean = false): Long
    /** Inserta una foto ya como hero. */
    suspend fun saveHeroFoto(mascotaId: Long, uri: String, createdAt: Long): Long
    /** Marca una foto existente como hero. */
    suspend fun setHeroFoto(mascotaId: Long, fotoId: Long)
    suspend fun deleteFoto(id: Long)

    fun getPesosByMascotaId(mascotaId: Long): Flow<List<RegistroPeso>>
    suspend fun savePeso(mascotaId: Long, peso: Double)

    fun getRutinasByMascotaId(mascotaId: Long): Flow<List<Rutina>>
    /**
     * Unlike the other routine reads, this is a one-shot suspend lookup with a nullable result
     * rather than a Flow.
     */
    suspend fun getRutinaById(id: Long): Rutina?
    suspend fun saveRutina(rutina: Rutina): Long
    suspend fun deleteRutina(rutina: Rutina)
}
