package app.mascotas

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.unit.dp
import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.TratamientoEntity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Cartilla de la mascota abierta desde su ficha. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // sin ancho: robolectric#8460
class CartillaTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    private val dao get() = app.database.cartillaDao()
    private var id = 0L

    // Cada test cierra su actividad, para que no siga componiendo durante los siguientes.
    private var abierto: ActivityScenario<MainActivity>? = null

    @After
    fun cerrar() { abierto?.close() }

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        // Robolectric da a cada test otro directorio de datos: la caché estática de rutas del
        // FileProvider se vacía para que no apunte al de un test anterior.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        app.database.clearAllTables()
        id = app.petRepository.saveMascota(Mascota(nombre = "Luna", especie = "Perro", raza = "Mestizo",
            genero = "HEMBRA", fechaNacimiento = null, pesoActual = 0.0, fotoLocalUri = null))
    }

    private fun abrirCartilla(): ActivityScenario<MainActivity> {
        app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit()
        val escenario = ActivityScenario.launch(MainActivity::class.java).also { abierto = it }
        esperar("Luna")
        compose.onNodeWithText("Luna").performClick()
        esperar("Cartilla")
        compose.onNodeWithText("Cartilla").performScrollTo().performClick()
        esperar("Identificación")
        return escenario
    }

    private fun esperar(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }

    private fun esperarQueNo(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isEmpty() }

    private fun escribir(campo: String, texto: String) =
        compose.onNode(hasText(campo) and hasSetTextAction()).performTextReplacement(texto)

    private fun tratamientos() = runBlocking { dao.getTratamientos(id).first() }

    @Test
    fun `los datos de identificación se guardan y un microchip que no vale se rechaza`() {
        abrirCartilla()
        compose.onNodeWithText("Editar").performClick()
        escribir("Microchip", "123")
        compose.onNodeWithText("Guardar").performClick()
        esperar("El microchip tiene 15 dígitos")
        escribir("Microchip", "941 000-012 345 678")
        escribir("Titular", "Ana Pérez")
        compose.onNodeWithText("Guardar").performClick()
        esperar("Microchip 941000012345678")
        esperar("Ana Pérez")
        val c = runBlocking { dao.getCartilla(id).first() }!!
        assertEquals(listOf("941000012345678", "Ana Pérez"), listOf(c.microchip, c.titularNombre))
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    fun `a 360dp el Añadir de los tratamientos tiene ancho y abre su hoja`() {
        abrirCartilla()
        compose.onNodeWithText("Añadir").assertWidthIsAtLeast(48.dp).performClick()
        // Con más de 320dp de ancho, un Dialog con campos no llega a estar inactivo bajo
        // Robolectric (robolectric#8460): se mira la ventana del diálogo sin esperar a Compose.
        compose.mainClock.advanceTimeByFrame()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun `un tratamiento se añade, se edita y se borra`() {
        abrirCartilla()
        compose.onNodeWithText("Añadir").performClick()
        compose.onNodeWithText("Otra vacuna").performClick()
        escribir("Producto", "Nobivac")
        compose.onNodeWithText("Guardar").performClick()
        esperar("Nobivac")
        assertEquals("VACUNA", tratamientos().single().tipo)
        compose.onNodeWithText("Nobivac").performClick()
        escribir("Producto", "Nobivac DHPPi")
        compose.onNodeWithText("Guardar").performClick()
        esperar("Nobivac DHPPi")
        assertEquals("Nobivac DHPPi", tratamientos().single().producto)
        compose.onNodeWithText("Nobivac DHPPi").performClick()
        compose.onNodeWithText("Eliminar este registro").performClick()
        esperarQueNo("Nobivac DHPPi")
        assertTrue(tratamientos().isEmpty())
    }

    @Test
    fun `el aviso de un tratamiento crea su rutina, que se ve en la ficha`() {
        val dia = 24 * 3600 * 1000L
        runBlocking { dao.upsertTratamiento(TratamientoEntity(mascotaId = id, tipo = "ANTIRRABICA", producto = "Rabisin",
            fecha = System.currentTimeMillis(), validoHasta = System.currentTimeMillis() + 100 * dia)) }
        val escenario = abrirCartilla()
        compose.onNodeWithText("Rabisin").performClick()
        compose.onNodeWithText("Crear aviso").performClick()
        esperar("Aviso creado 15 días antes")
        // La hoja se cierra: un toque, una rutina y una alarma.
        esperarQueNo("Crear aviso")
        val rutina = runBlocking { app.database.rutinaDao().getRutinasByMascotaId(id).first() }.single()
        assertEquals("VACUNA", rutina.tipo)
        assertTrue(rutina.fechaExacta!! > System.currentTimeMillis() + 80 * dia)
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        esperar("Renovar: Rabisin")
    }

    @Test
    fun `una foto del pasaporte se añade y se quita`() {
        val escenario = abrirCartilla()
        fun elegir(foto: File) {
            compose.onNodeWithText("Añadir foto").performClick()
            escenario.onActivity { actividad ->
                val pedido = shadowOf(actividad).nextStartedActivityForResult.intent
                shadowOf(actividad).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(foto)))
            }
        }
        // Una foto que ya no se puede leer avisa y no añade nada.
        elegir(File(app.cacheDir, "no-existe.jpg"))
        esperar("No se pudo guardar la foto")
        elegir(File(app.cacheDir, "pasaporte.jpg").apply { writeBytes(ByteArray(32) { 1 }) })
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Foto del pasaporte").fetchSemanticsNodes().isNotEmpty() }
        val copia = File(Uri.parse(runBlocking { dao.getDocumentos(id).first() }.single().uri).path!!)
        assertEquals(32L, copia.length())
        compose.onNodeWithText("Quitar").performClick()
        compose.onNodeWithText("Aceptar").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Foto del pasaporte").fetchSemanticsNodes().isEmpty() }
        assertTrue(runBlocking { dao.getDocumentos(id).first() }.isEmpty() && !copia.exists())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // como el arranque: las páginas se dibujan de verdad
    fun `exportar ofrece el PDF de la cartilla por el FileProvider`() {
        runBlocking { dao.upsertCartilla(CartillaEntity(mascotaId = id, microchip = "941000012345678")) }
        val escenario = abrirCartilla()
        compose.onNodeWithContentDescription("Exportar PDF").performClick()
        escenario.onActivity { actividad ->
            val elegido = shadowOf(actividad).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("application/pdf", elegido.type)
            assertEquals("app.mascotas.fileprovider", elegido.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
        }
        val pdf = File(app.cacheDir, "cartillas/Cartilla-Luna.pdf")
        // La primera página lleva el nombre y el microchip (el texto dibujado va en el PDF).
        val primera = pdf.readBytes().toString(Charsets.ISO_8859_1).substringAfter("%PDF-").substringBefore("endstream")
        assertTrue(primera.contains("(Cartilla de Luna) Tj") && primera.contains("(941000012345678) Tj"))
    }
}
