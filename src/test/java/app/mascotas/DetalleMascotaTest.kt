package app.mascotas

import android.content.Context
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.mascotas.data.local.entities.PesoEntity
import app.mascotas.domain.model.Mascota
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ficha de la mascota, historial de peso e información específica, desde MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DetalleMascotaTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    private val dia = 24 * 3600 * 1000L

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) { app.database.clearAllTables() }

    private fun mascota(nombre: String, peso: Double = 0.0) = runBlocking {
        app.petRepository.saveMascota(
            Mascota(nombre = nombre, especie = "Perro", raza = "Mestizo", genero = "HEMBRA",
                fechaNacimiento = System.currentTimeMillis() - 800 * dia, pesoActual = peso, fotoLocalUri = null)
        )
    }

    private fun mascotaGuardada(id: Long) = runBlocking { app.petRepository.getMascotaById(id).first() }

    /** Arranca la app sin bienvenida y abre la ficha de [nombre] desde el inicio. */
    private fun abrirFicha(nombre: String): ActivityScenario<MainActivity> {
        app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit()
        val escenario = ActivityScenario.launch(MainActivity::class.java)
        esperar(nombre)
        compose.onNodeWithText(nombre).performClick()
        esperar("Información específica")
        return escenario
    }

    private fun esperar(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }

    private fun esperarQueNo(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isEmpty() }

    /**
     * Pulsa el elemento pulsable más a la derecha en la fila del texto (el "Añadir" de una sección,
     * el icono de editar de la barra); con [ultima], en la fila de la última aparición del texto.
     */
    private fun pulsarEnLaFilaDe(texto: String, ultima: Boolean = false) {
        val filas = compose.onAllNodesWithText(texto, useUnmergedTree = true).fetchSemanticsNodes()
            .sortedBy { it.boundsInRoot.top }
        val fila = (if (ultima) filas.last() else filas.first()).boundsInRoot
        val nodo: SemanticsNode = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top <= fila.center.y && it.boundsInRoot.bottom >= fila.center.y }
            .maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("id ${nodo.id}") { it.id == nodo.id }).performClick()
    }

    @Test
    fun `la ficha abierta desde el inicio muestra los datos y la edad`() {
        mascota("Luna", 4.5)
        abrirFicha("Luna")
        esperar("Perro · Mestizo")
        listOf("Hembra", "4,500 kg", "2 años").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun `editar la mascota se ve en el inicio`() {
        val id = mascota("Luna")
        val escenario = abrirFicha("Luna")
        pulsarEnLaFilaDe("Luna")
        esperar("Editar mascota")
        compose.onNodeWithText("Nombre").performTextReplacement("Lunita")
        compose.onNodeWithText("Raza").performTextReplacement("Galgo")
        compose.onNodeWithText("Guardar").performClick()
        esperar("Perro · Galgo")
        compose.onNodeWithText("Lunita", useUnmergedTree = true).assertExists()
        assertEquals("Lunita", mascotaGuardada(id)?.nombre)
        escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        esperar("Lunita")
        esperarQueNo("Perro · Galgo")
    }

    @Test
    fun `borrar la mascota vuelve al inicio sin ella`() {
        val id = mascota("Luna")
        mascota("Toby")
        abrirFicha("Luna")
        pulsarEnLaFilaDe("Luna")
        compose.onNodeWithText("Eliminar mascota").performClick()
        compose.onNodeWithText("Aceptar").performClick()
        esperarQueNo("Luna")
        esperar("Toby")
        assertEquals(null, mascotaGuardada(id))
    }

    @Test
    fun `dos pesos: el actual es el último y el historial muestra ambos`() {
        val id = mascota("Luna")
        abrirFicha("Luna")
        listOf("5.0", "5,4").forEach { peso ->
            compose.onNodeWithText("Añadir peso").performClick()
            compose.onNodeWithText("Peso (kg)").performTextReplacement(peso)
            compose.onNodeWithText("Guardar").performClick()
        }
        esperar("5,400 kg")
        assertEquals(5.4, mascotaGuardada(id)!!.pesoActual, 0.0)
        compose.onNodeWithText("Ver historial completo →").performClick()
        esperar("Peso de Luna")
        esperar("5,0 kg")
        assertEquals(2, compose.onAllNodesWithText("5,4 kg").fetchSemanticsNodes().size)
        compose.onNodeWithText("+0,4 kg").assertExists()
    }

    @Test
    fun `editar y borrar pesos: el peso actual sigue al registro más reciente`() {
        val id = mascota("Luna", 5.4)
        runBlocking {
            app.database.pesoDao().insert(PesoEntity(mascotaId = id, peso = 5.0, createdAt = System.currentTimeMillis() - 2 * dia))
            app.database.pesoDao().insert(PesoEntity(mascotaId = id, peso = 5.4, createdAt = System.currentTimeMillis() - dia))
        }
        abrirFicha("Luna")
        compose.onNodeWithText("Ver historial completo →").performClick()
        esperar("5,0 kg")
        // Editar el registro antiguo no cambia el peso actual.
        compose.onNodeWithText("5,0 kg").performClick()
        esperar("Editar peso")
        compose.onNodeWithText("Peso (kg)").performTextReplacement("4,8")
        compose.onNodeWithText("Guardar").performClick()
        esperar("4,8 kg")
        assertEquals(5.4, mascotaGuardada(id)!!.pesoActual, 0.0)
        // Borrar el más reciente: el actual pasa a ser el anterior.
        pulsarEnLaFilaDe("5,4 kg", ultima = true)
        compose.onNodeWithText("Aceptar").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("4,8 kg").fetchSemanticsNodes().size == 2 }
        assertEquals(4.8, mascotaGuardada(id)!!.pesoActual, 0.0)
    }

    @Test
    fun `añadir una comida la muestra en las últimas`() {
        val id = mascota("Luna")
        abrirFicha("Luna")
        esperar("Sin registros de comida")
        pulsarEnLaFilaDe("Comidas")
        esperar("Añadir comida")
        compose.onNodeWithText("Snack").performClick()
        compose.onNodeWithText("Cantidad").performTextReplacement("30")
        compose.onNodeWithText("Guardar").performClick()
        esperar("Snack · 30 g")
        val comida = runBlocking { app.database.comidaDao().getUltimasComidas(id, 5) }.single()
        assertEquals(listOf<Any?>("SNACK", 30.0, "g"), listOf(comida.tipo, comida.cantidad, comida.unidad))
    }

    @Test
    fun `la información específica guardada se ve en la ficha`() {
        val id = mascota("Luna")
        abrirFicha("Luna")
        compose.onNodeWithText("Información específica").performClick()
        esperar("Guardar cambios")
        compose.onNodeWithText("Alto").performClick()
        compose.onNodeWithText("Largo").performClick()
        pulsarEnLaFilaDe("Comandos básicos")
        compose.onNodeWithText("Notas de dieta y médicas").performTextReplacement("Sin cereales")
        compose.onNodeWithText("Guardar cambios").performClick()
        esperar("Nivel de Actividad")
        listOf("Alto", "Largo", "Sentarse, Quieto, Venir").forEach { compose.onNodeWithText(it).assertExists() }
        val m = mascotaGuardada(id)!!
        assertEquals(listOf<Any?>("ALTO", "LARGO", true, "Sin cereales"), listOf(m.nivelActividad, m.tipoPelaje, m.comandosBasicos, m.notasDietaMedicas))
    }

    @Test
    fun `enlazar un padre lo lista en la ficha`() {
        val id = mascota("Luna")
        val rex = mascota("Rex")
        abrirFicha("Luna")
        compose.onNodeWithText("Añadir padre/madre").performClick()
        esperar("Seleccionar padre o madre")
        compose.onNodeWithText("Rex").performClick()
        esperarQueNo("Seleccionar padre o madre")
        esperar("Rex")
        val padres = runBlocking { app.database.parentescoDao().getPadres(id).first() }
        assertEquals(listOf(rex), padres.map { it.id })
    }
}
