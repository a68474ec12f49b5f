package app.mascotas.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.mascotas.MascotasApp
import app.mascotas.data.local.entities.MascotaEntity
import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.domain.usecase.MigracionRutinas
import app.mascotas.domain.usecase.ProximaOcurrencia
import app.mascotas.worker.RescheduleWorker
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Arranque de la app, alarmas de rutinas, su receptor, el reinicio y la migración de rutinas. */
@RunWith(RobolectricTestRunner::class)
class RecordatoriosTest {

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    private val db get() = app.database
    /**
     * These getters look up the system service and its shadow again on every access.
     */
    private val alarmas get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notificaciones get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * setUp fills this in, and every row that rutina() creates points to it.
     */
    private var mascotaId = 0L

    @Before
    fun setUp() {
        // insert returns the new row's id, which becomes mascotaId.
        mascotaId = runBlocking {
            db.mascotaDao().insert(MascotaEntity(nombre = "Luna", especie = "Perro", raza = "", genero = null,
                fechaNacimiento = null, pesoActual = 0.0, fotoLocalUri = null))
        }
        // El arranque (MascotasApp) migra y después re-arma en segundo plano las rutinas guardadas.
        // Una rutina guardada antes de que acabe la migración la re-arma él: esperarla deja atrás ese
        // re-armado, que si no podría pisar las alarmas que prepara cada test.
        val previa = rutina()
        // The wait happens only while rutinas_v2_migradas is still false. The alarm for previa
        // appearing is taken as the sign that the start-up pass has reached the saved routines.
        if (!app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).getBoolean("rutinas_v2_migradas", false)) {
            esperar { alarmaDe(previa.id) != null }
        }
    }

    private fun rutina(tipo: String = "RUTINA_REPETITIVA", frecuencia: String = ProximaOcurrencia.DIARIA,
                       fechaExacta: Long? = null, diaSemana: Int? = null) = runBlocking {
        val r = RutinaEntity(mascotaId = mascotaId, nombre = "Paseo", tipo = tipo, hora = "08:30",
            fechaExacta = fechaExacta, frecuencia = frecuencia, diaSemana = diaSemana)
        // The copy carries the id returned by insert, so alarm lookups and updates address the
        // stored row.
        r.copy(id = db.rutinaDao().insert(r))
    }

    /** Espera a lo que la app hace en segundo plano (Dispatchers.IO). */
    private fun esperar(condicion: () -> Boolean) {
        val limite = System.currentTimeMillis() + 10_000
        // Idling the main looper runs tasks that background work has posted to it, such as the
        // receiver's follow-up, before the next check.
        while (!condicion() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // This assertion makes a timeout fail the test instead of letting it continue silently.
        assertTrue(condicion())
    }

    private fun alarmaDe(id: Long) = alarmas.scheduledAlarms.firstOrNull {
        it.operation != null && shadowOf(it.operation).savedIntent.data.toString() == "rutina://$id"
    }

    @Test
    fun `la app arranca con su canal y la comprobacion diaria encolada`() {
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("mascotas_recordatorios"))
        val trabajos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("actualizador_diario").get()
        // Exactly one work item under actualizador_diario shows that start-up enqueued the daily
        // check as unique work.
        assertEquals(1, trabajos.size)
    }

    @Test
    fun `la alarma suena a la hora de ProximaOcurrencia y al dispararse notifica y se rearma`() {
        val r = rutina()
        val scheduler = AlarmScheduler(app)
        // The expected trigger time is computed with the same proxima before scheduling, so the
        // test compares against the scheduler's own rule.
        val esperado = scheduler.proxima(r, ZonedDateTime.now()).toInstant().toEpochMilli()
        scheduler.scheduleRutina(r)
        val alarma = alarmaDe(r.id)!!
        assertEquals(esperado, alarma.triggerAtTime)

        // Se rearma con la ocurrencia siguiente a la que ha sonado.
        val siguiente = scheduler.proxima(r, Instant.ofEpochMilli(esperado).plusSeconds(60).atZone(ZoneId.systemDefault()))
            .toInstant().toEpochMilli()
        // The next occurrence must be strictly later, so the re-armed alarm can be told apart from
        // the one that fired.
        assertTrue(siguiente > esperado)
        // send() fires the PendingIntent as the system would when the alarm goes off.
        alarma.operation!!.send()
        // The wait ends only when the notification exists and the alarm for the same routine has
        // moved to siguiente.
        esperar { notificaciones.allNotifications.isNotEmpty() && alarmaDe(r.id)?.triggerAtTime == siguiente }
        val n = notificaciones.allNotifications.single()
        assertEquals("Paseo", shadowOf(n).contentTitle)
        assertTrue(shadowOf(n).contentText.contains("Luna"))
    }

    @Test
    fun `una vacuna notifica una vez y queda inactiva, y la cancelada no suena`() {
        // fechaExacta lies one day ahead (86,400,000 ms), so the alarm is scheduled in the future.
        val v = rutina(tipo = "VACUNA", fechaExacta = System.currentTimeMillis() + 86_400_000)
        AlarmScheduler(app).scheduleRutina(v)
        alarmaDe(v.id)!!.operation!!.send()
        // A vaccine routine must turn inactive after it fires once.
        esperar { runBlocking { !db.rutinaDao().getRutinaById(v.id).first()!!.activa } }
        assertEquals(1, notificaciones.allNotifications.size)

        // Cancelar retira la alarma programada
        val r = rutina()
        AlarmScheduler(app).scheduleRutina(r)
        // Cancelling right after scheduling must leave no alarm for that id.
        AlarmScheduler(app).cancelRutina(r.id)
        assertNull(alarmaDe(r.id))
    }

    @Test
    fun `al reiniciar se encola RescheduleWorker y este rearma las rutinas activas`() {
        val activa = rutina()
        // The second routine is stored with activa = false, so re-arming must skip it.
        val inactiva = rutina().copy(activa = false).also { runBlocking { db.rutinaDao().update(it) } }
        // The receiver only enqueues work. The worker itself is run directly below.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val trabajo = WorkManager.getInstance(app).getWorkInfosForUniqueWork("boot_reschedule").get().single()
        assertTrue(trabajo.tags.contains(RescheduleWorker::class.java.name))

        // doWork is called through TestListenableWorkerBuilder and not through WorkManager, so it
        // runs only because of this call.
        runBlocking { TestListenableWorkerBuilder<RescheduleWorker>(app).build().doWork() }
        esperar { alarmaDe(activa.id) != null }
        assertNull(alarmaDe(inactiva.id))
    }

    @Test
    fun `MigracionRutinas rellena diaSemana una sola vez`() = runBlocking {
        val prefs = app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE)
        // La app ya migró al arrancar (en segundo plano): se espera y se vuelve a habilitar.
        esperar { prefs.getBoolean("rutinas_v2_migradas", false) }
        // commit() writes synchronously, so the flag is already gone when the migration reads it.
        prefs.edit().remove("rutinas_v2_migradas").commit()
        val r = rutina(frecuencia = ProximaOcurrencia.SEMANAL)
        MigracionRutinas.ejecutarSiHaceFalta(app)
        // The migration fills diaSemana with today's ISO weekday, from 1 for Monday to 7 for
        // Sunday.
        assertEquals(ZonedDateTime.now().dayOfWeek.value, db.rutinaDao().getRutinaById(r.id).first()!!.diaSemana)

        val otra = rutina(frecuencia = ProximaOcurrencia.SEMANAL)
        MigracionRutinas.ejecutarSiHaceFalta(app)
        // With the flag set again, a second run leaves the new weekly routine untouched.
        assertNull(db.rutinaDao().getRutinaById(otra.id).first()!!.diaSemana)
        assertTrue(prefs.getBoolean("rutinas_v2_migradas", false))
    }
}
