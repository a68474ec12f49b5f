/*
 * Drives the photo gallery, its viewer and the genealogy tree reached from a pet's detail in
 * MainActivity under Robolectric, with its own rule, helpers and teardown instead of the shared
 * base. Before each test it empties the FileProvider path cache and the tables, and after each
 * test it closes the activity kept in abierto. Photos enter either through a faked system picker
 * result carrying real files written to the cache dir, or as fotoDao rows from conFotos. Each test
 * then checks the screen through texts and content descriptions, and the stored rows through
 * fotoDao, the pet repository or animalGenealogicoDao.
 */
package app.mascotas

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.mascotas.data.local.entities.FotoEntity
import app.mascotas.domain.model.Mascota
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Galería de fotos (cuadrícula y visor) y árbol genealógico, abiertos desde la ficha. */
@RunWith(RobolectricTestRunner::class)
// Sólo la altura: con un ancho de más de 320dp un Dialog con campos de texto no llega a estar
// inactivo bajo Robolectric (robolectric#8460).
@Config(qualifiers = "h2400dp")
class FotosGenealogiaTest {

    /**
     * The empty rule launches nothing; each test starts MainActivity itself through
     * ActivityScenario, and the rule only finds its Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    private val db get() = app.database

    // Cada test cierra su actividad, para que no siga componiendo durante los siguientes.
    private var abierto: ActivityScenario<MainActivity>? = null

    @After
    fun cerrar() { abierto?.close() }

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        // Robolectric da a cada test otro directorio de datos: la caché estática de rutas del
        // FileProvider se vacía para que no apunte al de un test anterior.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // Room refuses clearAllTables on the main thread, hence the IO dispatcher for the whole
        // setUp.
        db.clearAllTables()
    }

    private fun mascota(nombre: String, foto: String? = null, especie: String = "Perro") = runBlocking {
        app.petRepository.saveMascota(Mascota(nombre = nombre, especie = especie, raza = "Mestizo",
            genero = "HEMBRA", fechaNacimiento = null, pesoActual = 0.0, fotoLocalUri = foto))
    }

    private fun imagen(nombre: String) = File(app.cacheDir, nombre).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    private fun abrirFicha(nombre: String): ActivityScenario<MainActivity> {
        // commit writes first_launch = false synchronously, so the activity launched next skips
        // the welcome screen.
        app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit()
        val escenario = ActivityScenario.launch(MainActivity::class.java).also { abierto = it }
        esperar(nombre)
        compose.onNodeWithText(nombre).performClick()
        esperar("Fotos")
        return escenario
    }

    /** Abre la cuadrícula con el «Añadir» de la sección Fotos de la ficha. */
    private fun abrirGaleria() {
        // single() fails if "Fotos" shows up more than once, so this must run on the detail before
        // the gallery is open.
        val fila = compose.onAllNodesWithText("Fotos").fetchSemanticsNodes().single().boundsInRoot
        // Among all clickable nodes, keeps those spanning the vertical centre of the title's row
        // and takes the one furthest right.
        val boton = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top <= fila.center.y && it.boundsInRoot.bottom >= fila.center.y }.maxBy { it.boundsInRoot.left }
        // Matching by semantics id clicks exactly the node found, even if others share its text or
        // description.
        compose.onNode(SemanticsMatcher("id") { it.id == boton.id }).performClick()
        esperar("Galería")
    }

    private fun esperar(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for exactly n matches, so n = 0 waits until the description has gone.
     */
    private fun esperarDescripcion(texto: String, n: Int = 1) =
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(texto).fetchSemanticsNodes().size == n }

    private fun atras(escenario: ActivityScenario<MainActivity>) = escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun fotos(id: Long) = runBlocking { db.fotoDao().getFotosByMascotaId(id).first() }

    // Filas de fotos en files/fotos sin archivo: el visor no llega a dibujar ninguna (bajo
    // Robolectric su fundido no termina y la pantalla no llega a reposo).
    private fun conFotos(id: Long, n: Int) = runBlocking {
        (1..n).map { db.fotoDao().insert(FotoEntity(mascotaId = id, uri = Uri.fromFile(File(app.filesDir, "fotos/f$it.jpg")).toString())) }
    }

    @Test
    fun `dos fotos elegidas se copian a files-fotos y se ven en la cuadrícula y en la ficha`() {
        val id = mascota("Luna")
        val escenario = abrirFicha("Luna")
        esperar("Sin fotos todavía")
        abrirGaleria()
        compose.onNodeWithContentDescription("Añadir fotos").performClick()
        escenario.onActivity { actividad ->
            val pedido = shadowOf(actividad).nextStartedActivityForResult.intent
            // Both files go in one ClipData, as a picker returns several chosen items.
            val elegidas = Intent().apply {
                clipData = ClipData.newRawUri(null, Uri.fromFile(imagen("a.jpg"))).apply { addItem(ClipData.Item(Uri.fromFile(imagen("b.jpg")))) }
            }
            // Delivering RESULT_OK for the recorded request hands the two URIs to the app as if
            // the user had picked them.
            shadowOf(actividad).receiveResult(pedido, Activity.RESULT_OK, elegidas)
        }
        esperarDescripcion("Foto 2")
        val guardadas = fotos(id)
        assertEquals(2, guardadas.size)
        // Each stored URI must point into a folder named fotos and to a 64-byte file, so the
        // images were copied rather than referenced.
        guardadas.forEach { assertTrue(File(Uri.parse(it.uri).path!!).run { parentFile!!.name == "fotos" && length() == 64L }) }
        atras(escenario)
        esperar("Padres")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Sin fotos todavía").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun `como perfil desde la cuadrícula pone la foto en la ficha y compartir usa el FileProvider`() {
        val id = mascota("Luna")
        conFotos(id, 2)
        val escenario = abrirFicha("Luna")
        abrirGaleria()
        esperarDescripcion("Foto 2")
        // The grid entry described as "Foto 2" opens the viewer, whose counter reads "2 / 2".
        compose.onAllNodesWithContentDescription("Foto 2")[0].performClick()
        esperar("2 / 2")
        compose.onNodeWithText("Compartir").performClick()
        escenario.onActivity { actividad ->
            val elegido = shadowOf(actividad).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            // The share action launches a chooser whose EXTRA_INTENT holds the send intent; that
            // intent's EXTRA_STREAM is the shared URI.
            val uri = elegido.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // The authority shows the file is shared through FileProvider rather than as a raw
            // file URI.
            assertEquals("app.mascotas.fileprovider", uri.authority)
        }
        compose.onNodeWithText("Como perfil").performClick()
        esperar("Galería")
        atras(escenario)
        // The detail is expected to show an image described as "Luna" once the pet has a profile
        // photo.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Luna").fetchSemanticsNodes().isNotEmpty() }
        val hero = fotos(id).single { it.isHero }
        // The hero must be the second row the DAO returns, matching the "Foto 2" entry that was
        // opened.
        assertEquals(fotos(id)[1].id, hero.id)
        assertEquals(hero.uri, runBlocking { app.petRepository.getMascotaById(id).first() }!!.fotoLocalUri)
    }

    @Test
    fun `borrar una foto desde el visor vuelve a la cuadrícula sin ella`() {
        val id = mascota("Luna")
        conFotos(id, 2)
        abrirFicha("Luna")
        abrirGaleria()
        esperarDescripcion("Foto 2")
        compose.onAllNodesWithContentDescription("Foto 1")[0].performClick()
        esperar("1 / 2")
        compose.onNodeWithText("Eliminar").performClick()
        compose.onNodeWithText("Aceptar").performClick()
        esperarDescripcion("Foto 2", 0)
        // Deleting from the viewer returns to the grid rather than to the detail.
        compose.onNodeWithText("Galería").assertExists()
        assertEquals(1, fotos(id).size)
    }

    @Test
    fun `árbol con un padre y un hijo creados siguen al reabrirlo, sin raíces de más ni ids de otra mascota`() {
        // Luna, the tree's root, gets a photo URI so that editing can later be shown to keep it,
        // and is a cat so that the relatives' species can be checked.
        mascota("Luna", foto = "file:///luna.jpg", especie = "Gato")
        // Nieve's id is kept to check that no tree node ends up with another pet's id.
        val nieve = mascota("Nieve", especie = "Gato")
        val escenario = abrirFicha("Luna")
        compose.onNodeWithText("Árbol genealógico").performScrollTo().performClick()
        esperar("Luna ♀")
        // One parent and one child are created new through the same dialog, and the test expects
        // each new node to be labelled ♂.
        listOf("Añadir Padre/Madre" to "Rex", "Añadir Hijo" to "Nube").forEach { (boton, nombre) ->
            compose.onNodeWithText(boton).performClick()
            esperar("Crear nuevo")
            compose.onNodeWithText("Crear nuevo").performClick()
            compose.onNodeWithText("Nombre *").performTextReplacement(nombre)
            compose.onNodeWithText("Guardar").performClick()
            esperar("$nombre ♂")
        }
        atras(escenario)
        compose.onNodeWithText("Árbol genealógico").performScrollTo().performClick()
        listOf("Rex ♂", "Nube ♂", "Luna ♀").forEach(::esperar)
        val dao = db.animalGenealogicoDao()
        val raiz = runBlocking { dao.getAll().first() }.single { it.nombre == "Luna" }
        assertEquals(listOf("Rex"), runBlocking { dao.getPadres(raiz.id) }.map { it.nombre })
        assertEquals(listOf("Nube"), runBlocking { dao.getHijos(raiz.id) }.map { it.nombre })
        // Three nodes in all: the root and the two relatives, with no extra root added when the
        // tree is reopened.
        assertEquals(3, runBlocking { dao.count() })
        // Los parientes nuevos no toman el id de otra mascota y parten de la especie de la raíz.
        assertEquals(null, runBlocking { dao.getById(nieve) })
        // The two non-root nodes take the root's species, "Gato", not the "Perro" that mascota
        // uses by default.
        assertEquals(listOf("Gato", "Gato"), runBlocking { dao.getAll().first() }.filter { it.id != raiz.id }.map { it.especie })
        // Editar un nodo sin elegir foto conserva la que tenía.
        compose.onNodeWithText("Luna ♀").performClick()
        compose.onNodeWithText("Nombre").performTextReplacement("Lunita")
        compose.onNodeWithText("Guardar").performClick()
        esperar("Lunita ♀")
        assertEquals("file:///luna.jpg", runBlocking { dao.getById(raiz.id) }!!.fotoUri)
    }
}
