package app.mascotas

import android.content.Context
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.mascotas.domain.model.Mascota
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule

/** Base de los tests de pantallas: arranque hasta el inicio o la ficha de una mascota y gestos sobre la UI. */
abstract class FichaTestBase {

    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    protected val dia = 24 * 3600 * 1000L

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) { app.database.clearAllTables() }

    // Cerrar la actividad al acabar: una que sigue viva con un campo de texto enfocado deja a
    // Compose sin llegar a reposo en el test siguiente.
    private var actividad: ActivityScenario<MainActivity>? = null

    @After
    fun cerrar() {
        actividad?.close()
    }

    protected fun mascota(nombre: String, peso: Double = 0.0) = runBlocking {
        app.petRepository.saveMascota(
            Mascota(nombre = nombre, especie = "Perro", raza = "Mestizo", genero = "HEMBRA",
                fechaNacimiento = System.currentTimeMillis() - 800 * dia, pesoActual = peso, fotoLocalUri = null)
        )
    }

    protected fun mascotaGuardada(id: Long) = runBlocking { app.petRepository.getMascotaById(id).first() }

    /** Arranca la app sin bienvenida, en el inicio. */
    protected fun arrancar(): ActivityScenario<MainActivity> {
        app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit()
        return ActivityScenario.launch(MainActivity::class.java).also { actividad = it }
    }

    /** Arranca la app sin bienvenida y abre la ficha de [nombre] desde el inicio. */
    protected fun abrirFicha(nombre: String): ActivityScenario<MainActivity> {
        val escenario = arrancar()
        esperar(nombre)
        compose.onNodeWithText(nombre).performClick()
        esperar("Cambiar foto")
        return escenario
    }

    protected fun esperar(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }

    protected fun esperarQueNo(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isEmpty() }

    /** Desplaza la lista de la pantalla hasta el texto (la lista sólo compone lo que se ve). */
    protected fun mostrar(texto: String) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(texto))

    /** Pulsa un botón de una hoja, desplazándola antes si hace falta. */
    protected fun pulsarEnHoja(texto: String) = compose.onNodeWithText(texto).performScrollTo().performClick()

    /**
     * Pulsa el elemento pulsable más a la derecha en la fila del texto (el "Añadir" de una sección,
     * el icono de editar de la barra); con [ultima], en la fila de la última aparición del texto.
     */
    protected fun pulsarEnLaFilaDe(texto: String, ultima: Boolean = false) {
        val filas = compose.onAllNodesWithText(texto, useUnmergedTree = true).fetchSemanticsNodes()
            .sortedBy { it.boundsInRoot.top }
        val fila = (if (ultima) filas.last() else filas.first()).boundsInRoot
        val nodo: SemanticsNode = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top <= fila.center.y && it.boundsInRoot.bottom >= fila.center.y }
            .maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("id ${nodo.id}") { it.id == nodo.id }).performClick()
    }
}
