/*
 * Checks PetRepositoryImpl against the app's real database by saving, reading, updating and
 * deleting pets, photos, weights and routines. Each test creates its pets through nuevaMascota.
 * Each one reads back through the repository's Flows with first(), so every assertion sees one
 * snapshot and not a stream. The After hook resets the database singleton, so the next test opens
 * its own file.
 */
package app.mascotas.data

import app.mascotas.data.repository.PetRepositoryImpl
import app.mascotas.domain.model.Mascota
import app.mascotas.domain.model.Rutina
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Mascotas, fotos, pesos y rutinas guardados, leídos, cambiados y borrados por PetRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ver DatosTestSupport
class DatosRepositorioTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets the database that baseDeDatos
     * opens after the previous test's cerrar has cleared the singleton.
     */
    private val db = baseDeDatos()
    private val repo = PetRepositoryImpl(db)

    @After fun cerrar() = cerrarBaseDeDatos()

    /**
     * The fixed birth date of 1_600_000_000_000 ms lets mascotas check that the Long comes back
     * unchanged.
     */
    private suspend fun nuevaMascota(nombre: String = "Toby") = repo.saveMascota(
        Mascota(nombre = nombre, especie = "Perro", raza = "Mestizo", genero = "M",
            fechaNacimiento = 1_600_000_000_000, pesoActual = 10.0, fotoLocalUri = null)
    )

    @Test fun mascotas() = runBlocking {
        val id = nuevaMascota()
        // A nonzero id is taken as the sign that saveMascota created a new row.
        assertNotEquals(0L, id)
        val guardada = repo.getMascotaById(id).first()!!
        assertEquals("Toby", guardada.nombre)
        assertEquals(1_600_000_000_000, guardada.fechaNacimiento)

        // The copy keeps the stored id, so saving it must return that same id and update in place.
        // The next line checks that every field, including comandosBasicos, comes back equal.
        assertEquals(id, repo.saveMascota(guardada.copy(nombre = "Tobías", comandosBasicos = true)))
        assertEquals(guardada.copy(nombre = "Tobías", comandosBasicos = true), repo.getMascotaById(id).first())
        // A single name in the list confirms that the update did not leave a second row.
        assertEquals(listOf("Tobías"), repo.getMascotas().first().map { it.nombre })

        // After deletion, getMascotaById emits null rather than failing, and the list becomes
        // empty.
        repo.deleteMascota(guardada)
        assertNull(repo.getMascotaById(id).first())
        assertTrue(repo.getMascotas().first().isEmpty())
    }

    /**
     * A second pet, Luna, gets its own hero photo first, so later hero changes on Toby can be
     * checked to stay within one mascotaId.
     */
    @Test fun fotosConUnaSolaHero() = runBlocking {
        val id = nuevaMascota()
        val otra = nuevaMascota("Luna")
        val otraHero = repo.saveHeroFoto(otra, "file:///luna.jpg", 50)
        val a = repo.saveFoto(id, "file:///a.jpg")
        val b = repo.saveFoto(id, "file:///b.jpg", isHero = true)
        val fotos = db.fotoDao()
        // Reads the DAO directly because the repository's getFotosByMascotaId yields only URIs,
        // while this check needs the ids and isHero flags.
        suspend fun heroes() = fotos.getFotosByMascotaId(id).first().filter { it.isHero }.map { it.id }

        // At this point b is the hero. Saving c as hero must leave c as the only flagged photo.
        // createdAt = 1 also makes c the oldest photo for the ordering check below.
        val c = repo.saveHeroFoto(id, "file:///c.jpg", createdAt = 1)
        assertEquals(listOf(c), heroes())
        assertEquals(c, fotos.getHeroFoto(id)!!.id)

        // Moves the flag to the existing photo a. The hero that c held must be cleared.
        repo.setHeroFoto(id, a)
        assertEquals(listOf(a), heroes())
        assertEquals("file:///a.jpg", fotos.getHeroFoto(id)!!.uri)
        // La hero de otra mascota no se toca.
        assertEquals(otraHero, fotos.getHeroFoto(otra)!!.id)

        // La más antigua (createdAt = 1) va primero.
        assertEquals(listOf("file:///c.jpg", "file:///a.jpg", "file:///b.jpg"), repo.getFotosByMascotaId(id).first())
        // Deleting b removes only that URI and leaves the order of the others as it was.
        repo.deleteFoto(b)
        assertEquals(listOf("file:///c.jpg", "file:///a.jpg"), repo.getFotosByMascotaId(id).first())
    }

    /**
     * Each savePeso both records a weight row and overwrites the pet's pesoActual with the value
     * just saved.
     */
    @Test fun pesosActualizanElPesoDeLaMascota() = runBlocking {
        val id = nuevaMascota()
        repo.savePeso(id, 12.5)
        assertEquals(12.5, repo.getMascotaById(id).first()!!.pesoActual, 0.0)
        Thread.sleep(2) // createdAt distinto
        repo.savePeso(id, 13.0)
        assertEquals(13.0, repo.getMascotaById(id).first()!!.pesoActual, 0.0)

        val pesos = repo.getPesosByMascotaId(id).first()
        // The comparison uses a set, so it does not depend on the order in which
        // getPesosByMascotaId emits the rows.
        assertEquals(setOf(12.5, 13.0), pesos.map { it.peso }.toSet())
        assertTrue(pesos.all { it.mascotaId == id })
        // 13.0 must be the newest record by createdAt. This relies on the sleep above giving the
        // two rows different timestamps; with equal ones, maxBy could return either.
        assertEquals(13.0, pesos.maxBy { it.createdAt }.peso, 0.0)
    }

    /**
     * Routine round trip through the repository. getRutinaById is read without first(), unlike the
     * Flow-based list.
     */
    @Test fun rutinas() = runBlocking {
        val id = nuevaMascota()
        val nueva = Rutina(mascotaId = id, nombre = "Paseo", tipo = "RUTINA_REPETITIVA", hora = "08:00",
            fechaExacta = null, frecuencia = "SEMANAL", diaSemana = 3)
        val rutinaId = repo.saveRutina(nueva)
        assertNotEquals(0L, rutinaId)
        // Equality with nueva.copy(id = rutinaId) means every field comes back as saved, including
        // diaSemana = 3 and the constructor defaults.
        assertEquals(nueva.copy(id = rutinaId), repo.getRutinaById(rutinaId))

        // The change also flips activa and sets franjaHoraria, so the update path covers a boolean
        // field and a nullable field.
        val cambiada = nueva.copy(id = rutinaId, nombre = "Paseo largo", activa = false, franjaHoraria = "MANANA")
        assertEquals(rutinaId, repo.saveRutina(cambiada))
        // Exactly one element shows that saving with an existing id replaced the row and did not
        // add one.
        assertEquals(listOf(cambiada), repo.getRutinasByMascotaId(id).first())

        repo.deleteRutina(cambiada)
        // Once the routine is deleted, getRutinaById returns null.
        assertNull(repo.getRutinaById(rutinaId))
        assertTrue(repo.getRutinasByMascotaId(id).first().isEmpty())
    }
}
