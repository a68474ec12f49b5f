package app.mascotas

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Arranca la app bajo Robolectric como lo haría el lanzador (la actividad MAIN/LAUNCHER del
 * manifiesto), imprime el texto visible de la pantalla a la que llega y guarda una captura en
 * target/arranque.png. No es un test de la app: `mvn test` no lo ejecuta (README, "Arrancar la app").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class ArrancarApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun arrancar() {
        val app = ApplicationProvider.getApplicationContext<MascotasApp>()
        val lanzador = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val escenario = ActivityScenario.launch<Activity>(lanzador)
        compose.waitForIdle()

        val textos = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { nodo -> nodo.config[SemanticsProperties.Text].map { it.text } }
        println("── Pantalla ──")
        textos.forEach(::println)

        val png = File("target/arranque.png")
        escenario.onActivity { actividad ->
            val vista = actividad.window.decorView
            val captura = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
            vista.draw(Canvas(captura))
            png.outputStream().use { captura.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Captura: ${png.absolutePath}")
    }
}
