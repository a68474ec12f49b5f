package app.mascotas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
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
import androidx.test.core.app.ApplicationProvider
import app.mascotas.data.local.entities.TratamientoEntity
import app.mascotas.domain.model.Mascota
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Cartilla de la mascota abierta desde su ficha. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // sin ancho: robolectric#8460
class CartillaTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    private val dao get() = app.database.cartillaDao()
    private var id = 0L

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        app.database.clearAllTables()
        id = app.petRepository.saveMascota(Mascota(nombre = "Luna", especie = "Perro", raza = "Mestizo",
            genero = "HEMBRA", fechaNacimiento = null, pesoActual = 0.0, fotoLocalUri = null))
    }

    private fun abrirCartilla(): ActivityScenario<MainActivity> {
        app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit()
        val escenario = ActivityScenario.launch(MainActivity::class.java)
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
        val rutina = runBlocking { app.database.rutinaDao().getRutinasByMascotaId(id).first() }.single()
        assertEquals("VACUNA", rutina.tipo)
        assertTrue(rutina.fechaExacta!! > System.currentTimeMillis() + 80 * dia)
        compose.onNodeWithText("Cancelar").performClick()
        escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        esperar("Renovar: Rabisin")
    }

    @Test
    fun `una foto del pasaporte se añade y se quita`() {
        val escenario = abrirCartilla()
        compose.onNodeWithText("Añadir foto").performClick()
        val foto = File(app.cacheDir, "pasaporte.jpg").apply { writeBytes(ByteArray(32) { 1 }) }
        escenario.onActivity { actividad ->
            val pedido = shadowOf(actividad).nextStartedActivityForResult.intent
            shadowOf(actividad).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(foto)))
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Foto del pasaporte").fetchSemanticsNodes().isNotEmpty() }
        val copia = File(Uri.parse(runBlocking { dao.getDocumentos(id).first() }.single().uri).path!!)
        assertEquals(32L, copia.length())
        compose.onNodeWithText("Quitar").performClick()
        compose.onNodeWithText("Aceptar").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Foto del pasaporte").fetchSemanticsNodes().isEmpty() }
        assertTrue(runBlocking { dao.getDocumentos(id).first() }.isEmpty() && !copia.exists())
    }

    @Test
    @Config(shadows = [SombraPdfDocument::class])
    fun `exportar ofrece el PDF de la cartilla por el FileProvider`() {
        val escenario = abrirCartilla()
        compose.onNodeWithContentDescription("Exportar PDF").performClick()
        escenario.onActivity { actividad ->
            val elegido = shadowOf(actividad).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("application/pdf", elegido.type)
            assertEquals("app.mascotas.fileprovider", elegido.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
        }
        val pdf = File(app.cacheDir, "cartillas/Cartilla-Luna.pdf")
        assertTrue(pdf.length() > 0 && pdf.readBytes().copyOf(4).decodeToString() == "%PDF")
    }
}

/**
 * PdfDocument escribe con la librería nativa de PDF, que Robolectric no trae: aquí cada página se
 * dibuja en un Bitmap y writeTo escribe un PDF mínimo con el número de páginas.
 */
@Implements(PdfDocument::class)
class SombraPdfDocument {
    private var paginas = 0

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        paginas++
        val canvas = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) = Unit

    @Implementation
    fun writeTo(out: OutputStream) = out.write("%PDF-1.4\n% $paginas\n%%EOF\n".toByteArray())

    @Implementation
    fun close() = Unit
}
