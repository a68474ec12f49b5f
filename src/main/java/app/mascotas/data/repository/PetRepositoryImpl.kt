/*
 * Adapts the Room DAOs from AppDatabase to the PetRepository contract. Entities become domain
 * models on the way out and go back to entities on the way in. Reads return Flows mapped from the
 * DAO Flows, so callers get a new list whenever the tables change; one-shot reads take only the
 * first emission. Pets and routines share one save rule, and photos and weights are stored per pet
 * id. Saving a weight also rewrites that pet's current weight.
 */
package app.mascotas.data.repository

import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.FotoEntity
import app.mascotas.data.local.entities.MascotaEntity
import app.mascotas.data.local.entities.PesoEntity
import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.domain.model.Mascota
import app.mascotas.domain.model.RegistroPeso
import app.mascotas.domain.model.Rutina
import app.mascotas.domain.repository.PetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Implementación de PetRepository sobre Room: traduce entidades a modelos de dominio.
 * Guardar con id 0 inserta; con otro id actualiza. En ambos casos devuelve el id.
 */
class PetRepositoryImpl(private val database: AppDatabase) : PetRepository {

    /**
     * Each DAO emission is a whole list, which is mapped element by element into Mascota.
     */
    override fun getMascotas(): Flow<List<Mascota>> =
        database.mascotaDao().getAllMascotas().map { lista -> lista.map { it.toDomain() } }

    override fun getMascotaById(id: Long): Flow<Mascota?> =
        database.mascotaDao().getMascotaById(id).map { it?.toDomain() }

    override suspend fun saveMascota(mascota: Mascota): Long {
        val entity = mascota.toEntity()
        // The DAO insert result is returned as the new id, because the incoming model still
        // carries 0.
        if (mascota.id == 0L) return database.mascotaDao().insert(entity)
        database.mascotaDao().update(entity)
        return mascota.id
    }

    override suspend fun deleteMascota(mascota: Mascota) =
        database.mascotaDao().delete(mascota.toEntity())

    override fun getFotosByMascotaId(mascotaId: Long): Flow<List<String>> =
        database.fotoDao().getFotosByMascotaId(mascotaId).map { fotos -> fotos.map { it.uri } }

    /**
     * createdAt is left to FotoEntity's default here. saveHeroFoto, by contrast, stores the
     * timestamp the caller passes.
     */
    override suspend fun saveFoto(mascotaId: Long, uri: String, isHero: Boolean): Long =
        database.fotoDao().insert(FotoEntity(mascotaId = mascotaId, uri = uri, isHero = isHero))

    override suspend fun saveHeroFoto(mascotaId: Long, uri: String, createdAt: Long): Long {
        // La nueva hero sustituye a la anterior: sólo una foto por mascota queda marcada.
        database.fotoDao().clearHero(mascotaId)
        return database.fotoDao().insert(
            FotoEntity(mascotaId = mascotaId, uri = uri, createdAt = createdAt, isHero = true)
        )
    }

    override suspend fun setHeroFoto(mascotaId: Long, fotoId: Long) =
        database.fotoDao().replaceHero(mascotaId, fotoId)

    // @Delete sólo compara la clave primaria, así que basta con el id.
    override suspend fun deleteFoto(id: Long) =
        database.fotoDao().delete(FotoEntity(id = id, mascotaId = 0L, uri = ""))

    /**
     * RegistroPeso is built by position, so its parameters must stay in the order id, mascotaId,
     * peso, createdAt.
     */
    override fun getPesosByMascotaId(mascotaId: Long): Flow<List<RegistroPeso>> =
        database.pesoDao().getPesosByMascotaId(mascotaId).map { pesos ->
            pesos.map { RegistroPeso(it.id, it.mascotaId, it.peso, it.createdAt) }
        }

    override suspend fun savePeso(mascotaId: Long, peso: Double) {
        // The weight row is inserted first, so it is kept even when the pet lookup below finds
        // nothing.
        database.pesoDao().insert(PesoEntity(mascotaId = mascotaId, peso = peso))
        // El registro nuevo es el más reciente: pasa a ser el peso actual de la mascota.
        val mascota = database.mascotaDao().getMascotaById(mascotaId).first() ?: return
        // This line runs only when the pet exists. copy keeps every other field and replaces
        // pesoActual with the value just inserted, so saving 12.5 makes pesoActual 12.5.
        database.mascotaDao().update(mascota.copy(pesoActual = peso))
    }

    override fun getRutinasByMascotaId(mascotaId: Long): Flow<List<Rutina>> =
        database.rutinaDao().getRutinasByMascotaId(mascotaId).map { lista -> lista.map { it.toDomain() } }

    /**
     * first() takes one emission of the DAO Flow, turning the observable query into a single read.
     * The result is null when no routine has that id.
     */
    override suspend fun getRutinaById(id: Long): Rutina? =
        database.rutinaDao().getRutinaById(id).first()?.toDomain()

    override suspend fun saveRutina(rutina: Rutina): Long {
        val entity = rutina.toEntity()
        // This uses the same insert-or-update rule as saveMascota: id 0 inserts and returns the
        // new id, and any other id updates and returns that id.
        if (rutina.id == 0L) return database.rutinaDao().insert(entity)
        database.rutinaDao().update(entity)
        return rutina.id
    }

    override suspend fun deleteRutina(rutina: Rutina) =
        database.rutinaDao().delete(rutina.toEntity())
}

/**
 * The mapping is by position, so Mascota and MascotaEntity must declare these sixteen properties
 * in this same order. Otherwise values land in the wrong fields, silently whenever neighbouring
 * types match.
 */
private fun MascotaEntity.toDomain() = Mascota(
    id, nombre, especie, raza, genero, fechaNacimiento, pesoActual, fotoLocalUri, fechaOrigenTipo,
    fechaOrigenLabel, nivelActividad, tipoPelaje, comandosBasicos, sociablePerros,
    ansiedadSeparacion, notasDietaMedicas,
)

private fun Mascota.toEntity() = MascotaEntity(
    id, nombre, especie, raza, genero, fechaNacimiento, pesoActual, fotoLocalUri, fechaOrigenTipo,
    fechaOrigenLabel, nivelActividad, tipoPelaje, comandosBasicos, sociablePerros,
    ansiedadSeparacion, notasDietaMedicas,
)

/**
 * The same positional rule applies to the twelve routine fields: the Rutina and RutinaEntity
 * constructors must list them in this order.
 */
private fun RutinaEntity.toDomain() = Rutina(
    id, mascotaId, nombre, tipo, hora, fechaExacta, frecuencia, intervaloDias, activa,
    franjaHoraria, diaSemana, fechaInicio,
)

private fun Rutina.toEntity() = RutinaEntity(
    id, mascotaId, nombre, tipo, hora, fechaExacta, frecuencia, intervaloDias, activa,
    franjaHoraria, diaSemana, fechaInicio,
)
