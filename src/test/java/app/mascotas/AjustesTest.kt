package app.mascotas

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import app.mascotas.data.local.entities.CategoriaEntity
import app.mascotas.data.local.entities.NotaEntity
import app.mascotas.domain.model.Mascota
import app.mascotas.ui.theme.MascotasColorScheme
import app.mascotas.ui.theme.ThemeMode
import app.mascotas.ui.theme.ThemePrefsStore
import app.mascotas.ui.theme.mascotasColorScheme
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Ajustes: apariencia, copia de seguridad, caché y El Cartero, desde MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AjustesTest : FichaTestBase() {

    /** Arranca y entra en Ajustes → [entrada]. */
    private fun abrir(entrada: String): ActivityScenario<MainActivity> {
        val escenario = arrancar()
        esperar("Ajustes")
        compose.onNodeWithText("Ajustes").performClick()
        esperar(entrada)
        compose.onNodeWithText(entrada).performClick()
        return escenario
    }

    private fun barraClara(escenario: ActivityScenario<MainActivity>): Boolean {
        var clara = false
        escenario.onActivity {
            clara = WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars
        }
        return clara
    }

    @Test
    fun temaOscuroYOtraPaleta_seAplicanYSobrevivenAlReinicio() {
        val escenario = abrir("Apariencia")
        esperar("Oscuro")
        compose.onNodeWithText("Claro").performClick()
        compose.waitForIdle()
        assertTrue(barraClara(escenario))
        compose.onNodeWithText("Oscuro").performClick()
        compose.onNodeWithText("Coral").performClick()
        compose.waitForIdle()
        assertFalse(barraClara(escenario))
        escenario.close()

        val otra = abrir("Apariencia")
        esperar("Oscuro")
        assertFalse(barraClara(otra))
        compose.onNodeWithText("Oscuro").assertIsSelected()
        compose.onNodeWithText("Coral").assertIsSelected()
        assertEquals(ThemeMode.DARK to MascotasColorScheme.Coral, ThemePrefsStore.load(app).let { it.mode to it.colorScheme })
        // En oscuro cada paleta tiene su propio acento.
        assertEquals(4, MascotasColorScheme.entries.map { mascotasColorScheme(it, true).secondary }.toSet().size)
    }

    @Test
    fun exportarBorrarEImportar_devuelveMascotasFotoYNota() {
        val foto = File(app.filesDir, "fotos/luna.jpg").apply { parentFile!!.mkdirs(); writeText("foto de Luna") }
        runBlocking {
            fun m(nombre: String) = Mascota(nombre = nombre, especie = "Perro", raza = "Mestizo", genero = null,
                fechaNacimiento = null, pesoActual = 4.5, fotoLocalUri = null)
            val luna = app.petRepository.saveMascota(m("Luna"))
            app.petRepository.saveMascota(m("Toby"))
            app.petRepository.saveFoto(luna, Uri.fromFile(foto).toString())
            val cat = app.database.categoriaDao().insert(CategoriaEntity(mascotaId = luna, nombre = "Salud"))
            app.database.notaDao().insert(NotaEntity(mascotaId = luna, categoriaId = cat, titulo = "Alergia al pollo"))
        }
        val escenario = abrir("Almacenamiento")
        esperar("Exportar")
        compose.onNodeWithText("Exportar").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Exportado correctamente").fetchSemanticsNodes().isNotEmpty() }
        // Tras withContext, la corrutina del botón sigue en el hilo de IO del test: el mensaje puede
        // verse antes de que se abra el selector para compartir.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        var copia: Uri? = null
        escenario.onActivity {
            val envio = shadowOf(it).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            copia = envio.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        }

        runBlocking { app.petRepository.getMascotas().first().forEach { app.petRepository.deleteMascota(it) } }
        foto.delete()

        compose.onNodeWithText("Importar").performClick()
        compose.waitForIdle()
        escenario.onActivity {
            val pedido = shadowOf(it).nextStartedActivityForResult.intent
            // Se elige el ZIP exportado (el archivo de la caché al que apunta la URI compartida).
            val zip = File(app.cacheDir, copia!!.lastPathSegment!!)
            shadowOf(it).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        }
        esperar("Importar copia")
        compose.onNodeWithText("Aceptar").performClick()
        esperar("Restauradas 2 mascotas.")

        val mascotas = runBlocking { app.petRepository.getMascotas().first() }
        assertEquals(setOf("Luna", "Toby"), mascotas.map { it.nombre }.toSet())
        val luna = mascotas.first { it.nombre == "Luna" }
        val fotos = runBlocking { app.petRepository.getFotosByMascotaId(luna.id).first() }
        assertEquals("foto de Luna", File(Uri.parse(fotos.single()).path!!).readText())
        val notas = runBlocking { app.database.notaDao().getNotasByMascotaId(luna.id).first() }
        assertEquals("Alergia al pollo", notas.single().titulo)
    }

    @Test
    fun almacenamiento_cuentaLaBaseConSuWalYLimpiaLaCache() {
        val basura = File(app.cacheDir, "miniaturas/a.tmp").apply { parentFile!!.mkdirs(); writeText("x".repeat(4096)) }
        mascota("Luna")
        val base = app.getDatabasePath(app.database.openHelper.databaseName)
        assertTrue(File(base.path + "-wal").length() > 0)
        abrir("Almacenamiento")
        esperar("Limpiar caché")
        val total = listOf("", "-wal", "-shm").sumOf { File(base.path + it).length() }
        esperar(String.format(Locale.getDefault(), "%.1f KB", total / 1024.0))
        compose.onNodeWithText("Limpiar caché").performClick()
        esperar("Caché limpiada")
        assertFalse(basura.exists())
    }

    @Test
    fun elCartero_empiezaCuentaAtrasYSeCancela() {
        abrir("Notificaciones")
        esperar("El Cartero")
        compose.onNodeWithText("El Cartero").performClick()
        esperar("Empezar")
        compose.onNodeWithText("Empezar").performClick()
        esperar("Cancelar")
        // La cuenta atrás se ve en m:ss (empieza en 5:00).
        compose.onNode(SemanticsMatcher("m:ss") { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { Regex("[0-5]:[0-5]\\d").matches(it.text) } == true
        }).assertExists()
        compose.onNodeWithText("Cancelar").performClick()
        esperar("Empezar")
        assertTrue(compose.onAllNodesWithText("Cancelar").fetchSemanticsNodes().isEmpty())
    }
}
