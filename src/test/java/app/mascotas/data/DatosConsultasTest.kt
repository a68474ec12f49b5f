/*
 * Runs Room DAO queries against the database from baseDeDatos under Robolectric with a plain
 * Application, checking which rows come back, in which order, per page and per count. Each test
 * inserts rows out of order with explicit createdAt or orden values, so ordering assertions can't
 * pass just by insertion order. Where a query filters by pet, rows of a second pet are added so a
 * missing filter would show up in the results. cerrarBaseDeDatos runs after every test.
 */
package app.mascotas.data

import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.AnimalGenealogicoEntity
import app.mascotas.data.local.entities.CategoriaEntity
import app.mascotas.data.local.entities.ComidaEntity
import app.mascotas.data.local.entities.FotoEntity
import app.mascotas.data.local.entities.NotaEntity
import app.mascotas.data.local.entities.ParentescoGenealogicoEntity
import app.mascotas.data.local.entities.RutinaEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Las consultas cuyo SQL se corrigió devuelven las filas correctas en el orden correcto. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ver DatosTestSupport
class DatosConsultasTest {

    /**
     * Initialised per test instance, and JUnit creates a new instance for each test method.
     */
    private val db = baseDeDatos()

    @After fun cerrar() = cerrarBaseDeDatos()

    @Test fun comidasUltimasPrimeroYPaginadas() = runBlocking {
        val dao = db.comidaDao()
        val m = db.mascotaDao().insert(mascota())
        // The second pet's meal gets the largest createdAt, 9, so it would lead every list below
        // if the pet filter were not applied.
        val otra = db.mascotaDao().insert(mascota("Luna"))
        // (createdAt, tipo), insertadas desordenadas
        listOf(3L to "COMIDA", 1L to "AGUA", 5L to "COMIDA", 2L to "COMIDA", 4L to "AGUA")
            .forEach { (t, tipo) -> dao.insert(ComidaEntity(mascotaId = m, tipo = tipo, createdAt = t)) }
        dao.insert(ComidaEntity(mascotaId = otra, createdAt = 9))

        // Newest first with a limit of 2 gives createdAt 5 and 4.
        assertEquals(listOf(5L, 4L), dao.getUltimasComidas(m, 2).map { it.createdAt })
        assertEquals(listOf(5L, 4L), dao.getUltimasComidasFlow(m, 2).first().map { it.createdAt })
        assertEquals(listOf(5L, 4L), dao.getComidasPaged(m, "ALL", 2, 0).map { it.createdAt })
        // Offset 2 skips 5 and 4, leaving 3 and 2 as the second page.
        assertEquals(listOf(3L, 2L), dao.getComidasPaged(m, "ALL", 2, 2).map { it.createdAt })
        // Offset 4 leaves one row, a short last page.
        assertEquals(listOf(1L), dao.getComidasPaged(m, "ALL", 2, 4).map { it.createdAt })
        // The AGUA type filter keeps rows 4 and 1, still newest first.
        assertEquals(listOf(4L, 1L), dao.getComidasPaged(m, "AGUA", 10, 0).map { it.createdAt })
        // Counts only pet m's five meals, not the other pet's.
        assertEquals(5, dao.countByMascota(m))
    }

    @Test fun fotosPorFechaYHero() = runBlocking {
        val dao = db.fotoDao()
        val m = db.mascotaDao().insert(mascota())
        // Ids come back in insertion order, f300, f100, f200, while photos are listed oldest first
        // by createdAt.
        val (f300, f100, f200) = listOf(300L, 100L, 200L).map { dao.insert(FotoEntity(mascotaId = m, uri = "u$it", createdAt = it)) }
        assertEquals(listOf(f100, f200, f300), dao.getFotosByMascotaId(m).first().map { it.id })
        // No photo is marked as hero yet, so there is none to return.
        assertNull(dao.getHeroFoto(m))

        dao.setHero(f200)
        assertEquals(f200, dao.getHeroFoto(m)!!.id)
        // replaceHero leaves only f300 flagged, so the earlier hero f200 is unmarked.
        dao.replaceHero(m, f300)
        assertEquals(listOf(f300), dao.getFotosByMascotaId(m).first().filter { it.isHero }.map { it.id })
        dao.clearHero(m)
        assertNull(dao.getHeroFoto(m))
        // clearHero only removes the flag; all three photos remain.
        assertEquals(3, dao.countByMascota(m))
    }

    @Test fun notasRecientesPrimeroYFiltroDeCategoria() = runBlocking {
        val dao = db.notaDao()
        val m = db.mascotaDao().insert(mascota())
        // (createdAt, categoriaId)
        listOf(20L to 1L, 50L to 2L, 10L to 1L, 40L to 1L, 30L to 2L)
            .forEach { (t, cat) -> dao.insert(NotaEntity(mascotaId = m, categoriaId = cat, titulo = "n$t", createdAt = t)) }

        // Notes are listed newest first by createdAt across both categories.
        assertEquals(listOf(50L, 40L, 30L, 20L, 10L), dao.getNotasByMascotaId(m).first().map { it.createdAt })
        assertEquals(listOf(40L, 20L, 10L), dao.getNotasByMascotaIdAndCategoria(m, 1).first().map { it.createdAt })
        // A null category means no category filter in the paged query.
        assertEquals(listOf(50L, 40L), dao.getNotasPaged(m, null, 2, 0).map { it.createdAt })
        assertEquals(listOf(30L, 20L), dao.getNotasPaged(m, null, 2, 2).map { it.createdAt })
        // Category 2 keeps only 50 and 30.
        assertEquals(listOf(50L, 30L), dao.getNotasPaged(m, 2, 10, 0).map { it.createdAt })
        assertEquals(5, dao.countByMascota(m))
    }

    @Test fun rutinasActivasYPaginadas() = runBlocking {
        val dao = db.rutinaDao()
        val m = db.mascotaDao().insert(mascota())
        fun r(nombre: String, tipo: String, activa: Boolean) = RutinaEntity(mascotaId = m, nombre = nombre, tipo = tipo,
            hora = "09:00", fechaExacta = null, frecuencia = "DIARIA", activa = activa)
        dao.insert(r("Paseo", "RUTINA_REPETITIVA", true))
        dao.insert(r("Rabia", "VACUNA", false))
        dao.insert(r("Baño", "RUTINA_REPETITIVA", false))
        dao.insert(r("Moquillo", "VACUNA", true))

        // Only active routines are returned, of either type.
        assertEquals(setOf("Paseo", "Moquillo"), dao.getRutinasActivas().first().map { it.nombre }.toSet())
        // The paged order groups by tipo and then by name: RUTINA_REPETITIVA's Baño and Paseo
        // first, then VACUNA's Moquillo and Rabia; inactive routines are still included.
        assertEquals(listOf("Baño", "Paseo"), dao.getRutinasPaged(m, "ALL", 2, 0).map { it.nombre })
        assertEquals(listOf("Moquillo", "Rabia"), dao.getRutinasPaged(m, "ALL", 2, 2).map { it.nombre })
        assertEquals(listOf("Moquillo", "Rabia"), dao.getRutinasPaged(m, "VACUNA", 5, 0).map { it.nombre })
        // getAll and countByMascota include inactive routines.
        assertEquals(4, dao.getAll().size)
        assertEquals(4, dao.countByMascota(m))
    }

    @Test fun categoriasPorDefectoYGenealogia() = runBlocking {
        AppDatabase.ensureDefaultCategories(db)
        // The second call adds nothing: the default count stays at 5.
        AppDatabase.ensureDefaultCategories(db)
        val m = db.mascotaDao().insert(mascota())
        val cats = db.categoriaDao()
        assertEquals(5, cats.countDefault())
        val propia = cats.insert(CategoriaEntity(mascotaId = m, nombre = "Propia", orden = 3))
        val otra = db.mascotaDao().insert(mascota("Luna"))
        cats.insert(CategoriaEntity(mascotaId = otra, nombre = "Ajena", orden = 0))
        // The five defaults, ordered 1 to 5, plus this pet's Propia at 3; the other pet's Ajena at
        // orden 0 is excluded.
        assertEquals(listOf(1, 2, 3, 3, 4, 5), cats.getCategoriasByMascotaId(m).first().map { it.orden })
        assertEquals("Propia", cats.getById(propia)!!.nombre)

        val gen = db.animalGenealogicoDao()
        val (hijo, padre, madre) = listOf("Hijo", "Padre", "Madre").map { gen.insert(AnimalGenealogicoEntity(nombre = it)) }
        gen.insertParentesco(ParentescoGenealogicoEntity(hijoId = hijo, padreId = padre))
        // Only this link sets tipo; the father's link uses the entity's default.
        gen.insertParentesco(ParentescoGenealogicoEntity(hijoId = hijo, padreId = madre, tipo = "MADRE"))
        assertEquals(setOf("Padre", "Madre"), gen.getPadres(hijo).map { it.nombre }.toSet())
        assertEquals(listOf("Hijo"), gen.getHijos(madre).map { it.nombre })
        gen.update(gen.getById(madre)!!.copy(raza = "Galgo"))
        assertEquals("Galgo", gen.getById(madre)!!.raza)
        // Deleting the father also drops his link, so getPadres returns only Madre, and two
        // animals remain.
        gen.delete(gen.getById(padre)!!)
        assertEquals(listOf("Madre"), gen.getPadres(hijo).map { it.nombre })
        assertEquals(2, gen.count())
    }
}
