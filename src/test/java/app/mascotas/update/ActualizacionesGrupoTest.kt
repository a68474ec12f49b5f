/*
 * Drives the ActualizacionesGrupo composable from Ajustes inside a bare ComponentActivity. Each
 * scenario presses "Buscar ahora" and waits for the expected text while ServidorPrueba is open,
 * and use closes it afterwards. Before turns off the automatic check and registers the activity
 * with the shadow package manager so that ActivityScenario can launch it.
 */
package app.mascotas.update

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.mascotas.ui.features.settings.ActualizacionesGrupo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** El grupo "Actualizaciones" de Ajustes contra el servidor sustituto. */
@RunWith(RobolectricTestRunner::class)
class ActualizacionesGrupoTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val carpeta = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each access writes the file again under the temporary folder.
     */
    private val apk get() = File(carpeta.root, "Mascotas.apk").apply { writeText("APK de Mascotas") }

    @Before fun mostrar() {
        // Sin la comprobación silenciosa al entrar: sólo busca "Buscar ahora".
        Actualizador.setAutomatico(app, false)
        // Robolectric launches only activities that the package manager knows, so the bare
        // ComponentActivity is added here.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    private fun buscarAhora(texto: String) {
        ActivityScenario.launch(ComponentActivity::class.java)
            .onActivity { it.setContent { ActualizacionesGrupo("1.1.0") } }
        compose.onNodeWithText("Buscar ahora").performClick()
        esperar { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun esperar(condicion: () -> Boolean) = compose.waitUntil(20_000, condicion)

    @Test fun buscarAhoraAbreLaHojaYActualizarLaInstala() {
        // Allowing package installs lets "Actualizar" go on to start an installation.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        firmas(app, "a1b2", "a1b2")
        ServidorPrueba(apk, 10200, "1.2.0").use {
            buscarAhora("Mascotas 1.2.0.")
            compose.onNodeWithText("Hay una versión nueva: 1.2.0").assertExists()
            compose.onNodeWithText("Actualizar").performClick()
            // La hoja sólo se cierra cuando la instalación arrancó.
            esperar { compose.onAllNodesWithText("Mascotas 1.2.0").fetchSemanticsNodes().isEmpty() }
        }
        compose.onNodeWithText("Ver la versión 1.2.0").assertExists()
        // Exactly one PackageInstaller session shows that the installation was started once.
        assertEquals(1, app.packageManager.packageInstaller.allSessions.size)
    }

    @Test fun conUnaVersionAnteriorDiceQueEstaAlDia() {
        // The offered 1.0.0 is older than the installed 1.1.0, so the group must report that it is
        // up to date.
        ServidorPrueba(apk, 10000, "1.0.0").use { buscarAhora("Tienes la última versión") }
    }
}
