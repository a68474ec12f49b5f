/*
 * Covers MainActivity's start and home screen under Robolectric on a fixed w411dp-h891dp screen:
 * the first-launch welcome, the direct start once first_launch is false, the three-step add flow,
 * name search, and long-press selection with delete. Each test starts from emptied tables, seeds
 * pets through the repository in arrancar, and checks visible texts against what the repository
 * returns. The add flow fakes both the system image picker and the date picker dialog. It runs
 * under a time zone west of UTC, which is restored afterwards.
 */
package app.mascotas

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.mascotas.domain.model.Mascota
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Arranque (bienvenida, inicio), alta de mascota en tres pasos, búsqueda y borrado, desde MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InicioTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    private val prefs get() = app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE)
    /**
     * Each read runs a blocking query and returns the first emission, the current list of pets.
     */
    private val mascotas get() = runBlocking { app.petRepository.getMascotas().first() }

    // La base es un singleton que sobrevive de un test a otro: se vacía antes de cada uno.
    @Before
    fun setUp() = runBlocking(Dispatchers.IO) { app.database.clearAllTables() }

    /**
     * commit writes the flag synchronously before launch; every seeded pet is a male Mestizo dog
     * with no birth date, photo or weight.
     */
    private fun arrancar(vararg nombres: String): ActivityScenario<MainActivity> {
        prefs.edit().putBoolean("first_launch", false).commit()
        runBlocking {
            nombres.forEach {
                app.petRepository.saveMascota(
                    Mascota(nombre = it, especie = "Perro", raza = "Mestizo", genero = "MACHO",
                        fechaNacimiento = null, pesoActual = 0.0, fotoLocalUri = null)
                )
            }
        }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun esperar(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }

    private fun esperarQueNo(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isEmpty() }

    @Test
    fun `el primer arranque muestra la bienvenida y Empezar lleva al inicio`() {
        // No flag is written here, so the welcome screen is expected.
        ActivityScenario.launch(MainActivity::class.java)
        esperar("Bienvenido a Mascotas")
        compose.onNodeWithText("Empezar").performClick()
        esperar("Mis mascotas")
        compose.onNodeWithText("Aún no tienes mascotas. Pulsa + para añadir la primera.").assertIsDisplayed()
        // Passing true as the default means false can only come from Empezar having stored the
        // flag.
        assertFalse(prefs.getBoolean("first_launch", true))
    }

    @Test
    fun `un arranque posterior va directo al inicio con las mascotas guardadas`() {
        arrancar("Luna")
        esperar("Luna")
        compose.onNodeWithText("Mis mascotas").assertIsDisplayed()
        esperarQueNo("Bienvenido a Mascotas")
    }

    @Test
    fun `el alta en tres pasos exige cada dato, copia la foto y la mascota aparece en el inicio`() {
        val zona = TimeZone.getDefault()
        // This zone is behind UTC, so a date kept as UTC midnight would read as the day before
        // there, which the date check below would catch.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"))
        // finally restores the JVM-wide default even if the flow fails, so later tests keep the
        // original zone.
        try { altaEnTresPasos() } finally { TimeZone.setDefault(zona) }
    }

    private fun altaEnTresPasos() {
        val escenario = arrancar()
        esperar("Mis mascotas")
        compose.onNodeWithContentDescription("Añadir mascota").performClick()
        esperar("Nueva mascota")

        // Paso 1 sin datos: no avanza y dice qué falta.
        compose.onNodeWithText("Siguiente").performClick()
        // Both missing-field messages show at once, and the flow stays on the first step.
        compose.onNodeWithText("El nombre es obligatorio").assertExists()
        compose.onNodeWithText("Elige una especie").assertExists()
        compose.onNodeWithText("Nombre").performTextInput("Misha")
        compose.onNodeWithContentDescription("Gato").performClick()

        // La foto llega del selector del sistema y se copia a filesDir/fotos.
        compose.onNodeWithText("Añadir foto").performClick()
        // A three-byte temp file, whose contents the copy is compared with at the end.
        val original = File.createTempFile("foto", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        escenario.onActivity { a ->
            val pedido = shadowOf(a).nextStartedActivityForResult
            // A single pick arrives as the result's data URI, unlike the ClipData used for several
            // images.
            shadowOf(a).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(original)))
        }
        esperar("Cambiar foto")
        compose.onNodeWithText("Siguiente").performClick()

        // Paso 2: la raza es obligatoria.
        esperar("Raza")
        compose.onNodeWithText("Hembra").performClick()
        compose.onNodeWithText("Siguiente").performClick()
        compose.onNodeWithText("La raza es obligatoria").assertExists()
        compose.onNodeWithText("Raza").performTextInput("Siamés")
        compose.onNodeWithText("Siguiente").performClick()

        // Paso 3: la fecha sale del selector y es el día elegido también al oeste de UTC.
        esperar("Dar de alta")
        // Submitting without a date shows "Selecciona una fecha" instead of saving.
        compose.onNodeWithText("Dar de alta").performClick()
        compose.onNodeWithText("Selecciona una fecha").assertExists()
        // Adopción is chosen before the date, so that switching to Nacimiento later checks that
        // the date is kept.
        compose.onNodeWithText("Adopción").performClick()
        compose.onNodeWithText("Fecha").performClick()
        val dialogo = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 10 is November: 2023-11-30, shown as "30 Nov
        // 2023".
        dialogo.updateDate(2023, 10, 30)
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperar("30 Nov 2023")
        compose.onNodeWithText("Nacimiento").performClick()
        // The date stays when the origin type changes, and the stored fechaOrigenTipo is then
        // NACIMIENTO.
        compose.onNodeWithText("30 Nov 2023").assertExists()
        compose.onNodeWithText("Dar de alta").performClick()

        esperar("Misha")
        compose.onNodeWithText("Mis mascotas").assertIsDisplayed()
        val m = mascotas.single()
        assertEquals(listOf("Gato", "Siamés", "HEMBRA", "NACIMIENTO"), listOf(m.especie, m.raza, m.genero, m.fechaOrigenTipo))
        // The stored millis, read back in the system zone, must give the same calendar day chosen
        // in the picker.
        assertEquals(LocalDate.of(2023, 11, 30), Instant.ofEpochMilli(m.fechaNacimiento!!).atZone(ZoneId.systemDefault()).toLocalDate())
        val copia = File(Uri.parse(m.fotoLocalUri).path!!)
        // The photo must have been copied into filesDir/fotos with the same three bytes.
        assertEquals(File(app.filesDir, "fotos"), copia.parentFile)
        assertTrue(copia.readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        // The profile photo is also the only entry in the pet's photo list.
        assertEquals(listOf(m.fotoLocalUri), runBlocking { app.petRepository.getFotosByMascotaId(m.id).first() })
    }

    @Test
    fun `la busqueda filtra por nombre`() {
        arrancar("Luna", "Toby")
        esperar("Luna")
        // The lowercase "tob" is expected to match "Toby" and to filter out Luna.
        compose.onNodeWithText("Buscar por nombre").performTextInput("tob")
        esperarQueNo("Luna")
        compose.onNodeWithText("Toby").assertIsDisplayed()
        // performTextInput appends, so the query becomes "tobx", which matches no pet.
        compose.onNodeWithText("Buscar por nombre").performTextInput("x")
        esperar("Ninguna mascota se llama así.")
    }

    @Test
    fun `mantener pulsado selecciona y la papelera borra las marcadas tras confirmar`() {
        arrancar("Luna", "Toby", "Kira")
        esperar("Luna")
        compose.onNodeWithText("Luna").performTouchInput { longClick() }
        esperar("1 seleccionada")
        // While selecting, a plain tap adds Toby to the selection, and the counter switches to the
        // plural.
        compose.onNodeWithText("Toby").performClick()
        esperar("2 seleccionadas")
        compose.onNodeWithContentDescription("Eliminar").performClick()
        compose.onNodeWithText("¿Eliminar las 2 mascotas seleccionadas?").assertIsDisplayed()
        compose.onNodeWithText("Aceptar").performClick()
        esperarQueNo("Toby")
        esperar("Mis mascotas")
        compose.onNodeWithText("Kira").assertIsDisplayed()
        // Only the unselected Kira is left in the repository.
        assertEquals(listOf("Kira"), mascotas.map { it.nombre })
    }
}
