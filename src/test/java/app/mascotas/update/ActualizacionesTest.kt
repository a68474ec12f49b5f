package app.mascotas.update

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Actualizador, Instalador, InstallReceiver y UpdateWorker contra el servidor sustituto. */
@RunWith(RobolectricTestRunner::class)
class ActualizacionesTest {
    @get:Rule val carpeta = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val pm get() = app.packageManager
    private val sesiones get() = pm.packageInstaller.allSessions

    private fun apk(contenido: String = "APK de Mascotas 1.2.0") =
        File(carpeta.root, "Mascotas.apk").apply { writeText(contenido) }

    private suspend fun disponible() = (Actualizador.comprobar(app) as ResultadoComprobacion.Disponible).info

    @Test fun buscarAhoraEncuentraLaNuevaYConUnaAnteriorDiceAlDia() = runBlocking {
        val apk = apk()
        ServidorPrueba(apk, 10200, "1.2.0").use {
            val info = disponible()
            assertEquals(10200, info.versionCode)
            assertEquals("https://descargas.example/Mascotas.apk", info.apkUrl)
            assertEquals(apk.length(), info.sizeBytes)
            assertEquals("Mascotas 1.2.0.", info.notas)
        }
        ServidorPrueba(apk, 10000, "1.0.0").use {
            assertEquals(ResultadoComprobacion.AlDia, Actualizador.comprobar(app))
        }
    }

    @Test fun unaDescargaQueNoCoincideConElHashSeRechaza() = runBlocking {
        val apk = apk()
        shadowOf(pm).setCanRequestPackageInstalls(true)
        ServidorPrueba(apk, 10200, "1.2.0").use {
            apk.writeText("Otro contenido")
            val r = Actualizador.descargarEInstalar(app, disponible()) {}
            assertEquals(ResultadoInstalacion.Error("La descarga no coincide con la versión publicada (SHA-256)."), r)
        }
        assertTrue(sesiones.isEmpty())
        assertFalse(File(app.filesDir, "updates/Mascotas-1.2.0.apk").exists())
    }

    @Test fun unaDescargaQueCoincideLlegaAlInstalador() = runBlocking {
        shadowOf(pm).setCanRequestPackageInstalls(true)
        firmas(app, "a1b2", "a1b2")
        val progreso = mutableListOf<Float>()
        ServidorPrueba(apk("x".repeat(300_000)), 10200, "1.2.0").use {
            assertEquals(ResultadoInstalacion.Lanzada, Actualizador.descargarEInstalar(app, disponible()) { progreso += it })
        }
        assertEquals(1f, progreso.last())
        assertTrue(progreso.size > 1)
        assertEquals(1, sesiones.size)
        // Al terminar la sesión, el PackageInstaller manda el estado a InstallReceiver.
        shadowOf(pm.packageInstaller).setSessionSucceeds(sesiones.single().sessionId)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(InstallReceiver::class.java.name, shadowOf(app).broadcastIntents.last().component?.className)
    }

    @Test fun sinPermisoOConOtraFirmaNoSeInstala() = runBlocking {
        shadowOf(pm).setCanRequestPackageInstalls(false)
        ServidorPrueba(apk(), 10200, "1.2.0").use {
            val info = disponible()
            assertEquals(ResultadoInstalacion.FaltaPermiso, Actualizador.descargarEInstalar(app, info) {})
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).nextStartedActivity.action)

            shadowOf(pm).setCanRequestPackageInstalls(true)
            // Un fichero que no es un APK firmado.
            assertEquals(ResultadoInstalacion.Error("No se pudo leer la firma de la actualización."),
                Actualizador.descargarEInstalar(app, info) {})
            firmas(app, "a1b2", "c3d4")
            val r = Actualizador.descargarEInstalar(app, info) {} as ResultadoInstalacion.Error
            assertTrue(r.mensaje.startsWith("La actualización está firmada con otra clave."))
        }
        assertTrue(sesiones.isEmpty())
    }

    @Test fun installReceiverPideConfirmacionOAvisaDelFallo() {
        val confirmar = Intent("android.content.pm.action.CONFIRM_INSTALL")
        InstallReceiver().onReceive(app, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirmar))
        val lanzada = shadowOf(app).nextStartedActivity
        assertEquals(confirmar.action, lanzada.action)
        assertTrue(lanzada.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        InstallReceiver().onReceive(app, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_CONFLICT)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "Conflicto"))
        assertEquals("Conflicto", ShadowToast.getTextOfLatestToast())
    }

    @Test fun elTrabajoAvisaUnaVezPorVersion() = runBlocking {
        val nm = app.getSystemService(NotificationManager::class.java)!!
        val trabajo = { runBlocking { TestListenableWorkerBuilder<UpdateWorker>(app).build().doWork() } }
        ServidorPrueba(apk(), 10200, "1.2.0").use {
            assertEquals(ListenableWorker.Result.success(), trabajo())
            assertEquals(1, shadowOf(nm).allNotifications.size)
            nm.cancelAll()
            trabajo()
            assertEquals(0, shadowOf(nm).allNotifications.size)
        }
        ServidorPrueba(apk(), 10300, "1.3.0").use { trabajo() }
        assertEquals(1, shadowOf(nm).allNotifications.size)
    }

    @Test fun apagarElInterruptorCancelaElTrabajoDiario() {
        val trabajos = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("actualizador_diario").get() }
        Actualizador.setAutomatico(app, true)
        assertEquals(WorkInfo.State.ENQUEUED, trabajos().single().state)
        Actualizador.setAutomatico(app, false)
        assertEquals(WorkInfo.State.CANCELLED, trabajos().single().state)
        assertFalse(Actualizador.automatico(app))
    }
}
