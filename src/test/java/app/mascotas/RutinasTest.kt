/*
 * Launches MainActivity under Robolectric on a tall screen and exercises reminders end to end:
 * creating and editing them in the form, listing them on a pet's profile and in the routines tab,
 * and the notification raised when AlarmReceiver receives a broadcast. The database is cleared
 * before and after every test, while alarms are read from the shadow AlarmManager and rows from
 * rutinaDao through getters, so each read is fresh. Setup helpers either insert pets and routines
 * directly, optionally scheduling them with AlarmScheduler, or drive the UI. arrancar has to run
 * before any UI wait, since it is what starts the activity. The platform time and date pickers are
 * not compose nodes, so they are set through ShadowDialog.
 */
package app.mascotas

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.domain.model.Mascota
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.receiver.AlarmReceiver
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Recordatorios: alta y edición, lista de la mascota, pestaña de rutinas y su aviso, desde MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class RutinasTest {

    /**
     * An empty compose rule because each test seeds data first and only then launches the activity
     * itself through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MascotasApp>()
    /**
     * A getter, not a stored value, so every access returns the alarms currently scheduled,
     * including those set or cancelled by the UI since the last read.
     */
    private val alarmas get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    /**
     * Also a getter: each access runs getAll again, so assertions see rows written after earlier
     * reads.
     */
    private val rutinas get() = runBlocking(Dispatchers.IO) { app.database.rutinaDao().getAll() }

    // También al acabar: la base sigue entre tests y el arranque del siguiente re-arma en segundo
    // plano las rutinas que encuentre, lo que podía sumarle una alarma de este.
    @Before @After
    fun setUp() = runBlocking(Dispatchers.IO) { app.database.clearAllTables() }

    /**
     * Returns the new pet's id, which tests pass to rutina and compare against mascotaId.
     */
    private fun mascota(nombre: String) = runBlocking {
        app.petRepository.saveMascota(
            Mascota(nombre = nombre, especie = "Perro", raza = "Mestizo", genero = "MACHO",
                fechaNacimiento = null, pesoActual = 0.0, fotoLocalUri = null)
        )
    }

    private fun rutina(mascotaId: Long, nombre: String, hora: String = "08:00", programar: Boolean = true) = runBlocking {
        val r = RutinaEntity(mascotaId = mascotaId, nombre = nombre, tipo = "RUTINA_REPETITIVA", hora = hora,
            fechaExacta = null, frecuencia = "DIARIA")
        // The generated id is copied into the entity before scheduling, so the alarm is tied to
        // the stored row; with programar false no alarm exists, which the notification test needs.
        r.copy(id = app.database.rutinaDao().insert(r)).also { if (programar) AlarmScheduler(app).scheduleRutina(it) }
    }

    private fun arrancar(): ActivityScenario<MainActivity> {
        // commit writes synchronously, so the flag is already false when the activity starts
        // reading preferences.
        app.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit()
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun esperar(texto: String) {
        // Waits up to 10 s for the text to appear, then lets compose settle so the next action
        // hits a stable frame.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    private fun esperarQueNo(texto: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(texto).fetchSemanticsNodes().isEmpty() }

    /** Inicio → ficha de [nombre] → "Ver todas →": la lista de rutinas de la mascota. */
    private fun abrirRutinasDe(nombre: String): ActivityScenario<MainActivity> {
        val escenario = arrancar()
        esperar(nombre)
        compose.onNodeWithText(nombre).performClick()
        esperar("Ver todas →")
        // El primero es el de rutinas (el de comidas va después).
        compose.onAllNodesWithText("Ver todas →")[0].performScrollTo().performClick()
        // The Todas filter label marks that the pet's routine list is open.
        esperar("Todas")
        return escenario
    }

    private fun nueva(nombre: String) {
        compose.onNodeWithContentDescription("Añadir rutina").performClick()
        esperar("Nuevo recordatorio")
        compose.onNodeWithText("Nombre").performTextInput(nombre)
    }

    private fun guardar(texto: String = "Guardar recordatorio") {
        compose.onNodeWithText(texto).performClick()
        // Saving closes the form and returns to the list, whose Todas label is waited for.
        esperar("Todas")
    }

    private fun atras(escenario: ActivityScenario<MainActivity>) {
        // Goes through the activity's OnBackPressedDispatcher, the same path a system back press
        // takes.
        escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    private fun aceptarDialogo(ajuste: (android.app.Dialog) -> Unit) {
        // The most recently shown platform dialog is the picker just opened; the cast below works
        // because TimePickerDialog and DatePickerDialog are both AlertDialog subclasses, and the
        // positive button applies the value set by ajuste.
        val dialogo = ShadowDialog.getLatestDialog()
        ajuste(dialogo)
        (dialogo as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.waitForIdle()
    }

    @Test
    fun rutinaDiariaAUnaHora_programaSuAlarmaYSaleEnLaFichaYEnLaPestana() {
        mascota("Luna")
        val escenario = abrirRutinasDe("Luna")
        nueva("Paseo")
        // 08:00 is the time the new form shows, and tapping it opens the time picker.
        compose.onNodeWithText("08:00").performClick()
        aceptarDialogo { (it as TimePickerDialog).updateTime(21, 30) }
        guardar()
        esperar("21:30 · Diaria")

        // single() fails if saving scheduled no alarm or more than one.
        val alarma = alarmas.single()
        val disparo = Instant.ofEpochMilli(alarma.triggerAtMs).atZone(ZoneId.systemDefault())
        assertEquals(21 to 30, disparo.hour to disparo.minute)
        // The alarm must be in the future and at most a day ahead; for example, at 22:00 the next
        // 21:30 is tomorrow, 23.5 h later, still inside the range.
        assertTrue(alarma.triggerAtMs - System.currentTimeMillis() in 1..24 * 3600 * 1000L)

        // The first back returns to Luna's profile, where Paseo is listed; the second reaches the
        // screen with the Rutinas tab.
        atras(escenario)
        esperar("Paseo")
        atras(escenario)
        compose.onNodeWithText("Rutinas").performClick()
        esperar("Luna · Diaria")
        compose.onNodeWithText("Paseo").assertExists()
    }

    @Test
    fun rutinaSemanalYVacuna_seGuardanConSuDiaYFechaYSeFiltranPorTipo() {
        val id = mascota("Luna")
        abrirRutinasDe("Luna")
        nueva("Baño")
        compose.onNodeWithText("Semanal").performClick()
        // Cada letra va centrada en su círculo.
        val letra = compose.onNodeWithText("X", useUnmergedTree = true).fetchSemanticsNode()
        // Allows 1 px of difference between the centre of the letter and the centre of its parent
        // circle.
        assertEquals(letra.parent!!.boundsInRoot.center.x, letra.boundsInRoot.center.x, 1f)
        assertEquals(letra.parent!!.boundsInRoot.center.y, letra.boundsInRoot.center.y, 1f)
        // X is the Wednesday letter, which is why diaSemana is asserted as 3 below.
        compose.onNodeWithText("X").performClick()
        guardar()
        esperar("08:00 · Cada miércoles")

        // La hora elegida después de la fecha mueve también la alarma de la vacuna.
        nueva("Rabia")
        compose.onNodeWithText("Vacuna").performClick()
        compose.onNodeWithText("Seleccionar fecha").performClick()
        // Two months ahead keeps the vaccine date in the future whenever the test runs.
        val fecha = LocalDate.now().plusMonths(2)
        // monthValue - 1 because the platform date picker counts months from zero.
        aceptarDialogo { (it as DatePickerDialog).updateDate(fecha.year, fecha.monthValue - 1, fecha.dayOfMonth) }
        compose.onNodeWithText("08:00").performClick()
        aceptarDialogo { (it as TimePickerDialog).updateTime(16, 40) }
        guardar()
        esperar("16:40 · Vacuna")

        // Sorting by tipo puts RUTINA_REPETITIVA before VACUNA, so the destructuring gets the
        // weekly routine first and the vaccine second.
        val (semanal, vacuna) = rutinas.sortedBy { it.tipo }
        assertEquals(listOf("SEMANAL", 3, id), listOf(semanal.frecuencia, semanal.diaSemana, semanal.mascotaId))
        // a(h, m) is the epoch millis of the chosen date at h:m in the system zone, the value
        // fechaExacta and the alarm trigger should hold.
        fun a(h: Int, m: Int) = fecha.atTime(h, m).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(a(16, 40), vacuna.fechaExacta)
        assertTrue(alarmas.any { it.triggerAtMs == a(16, 40) })

        // Editar sólo la hora de la vacuna mueve su alarma.
        compose.onNodeWithText("Rabia").performClick()
        esperar("Editar recordatorio")
        compose.onNodeWithText("16:40").performClick()
        aceptarDialogo { (it as TimePickerDialog).updateTime(9, 15) }
        guardar("Guardar cambios")
        esperar("09:15 · Vacuna")
        assertEquals(a(9, 15), rutinas.single { it.tipo == "VACUNA" }.fechaExacta)
        assertTrue(alarmas.any { it.triggerAtMs == a(9, 15) } && alarmas.none { it.triggerAtMs == a(16, 40) })
        // Exactly two alarms remain: the weekly one and the moved vaccine alarm, so the old 16:40
        // alarm was replaced rather than kept alongside.
        assertEquals(2, alarmas.size)

        // The Vacunas filter hides the weekly routine and keeps only the vaccine.
        compose.onNodeWithText("Vacunas").performClick()
        esperarQueNo("Baño")
        compose.onNodeWithText("Rabia").assertExists()
    }

    @Test
    fun sinNombreOSinFechaDeVacuna_noSeGuardaYSeDiceQueFalta() {
        mascota("Luna")
        abrirRutinasDe("Luna")
        compose.onNodeWithContentDescription("Añadir rutina").performClick()
        compose.onNodeWithText("Guardar recordatorio").performClick()
        esperar("El nombre es obligatorio")

        compose.onNodeWithText("Nombre").performTextInput("Rabia")
        compose.onNodeWithText("Vacuna").performClick()
        compose.onNodeWithText("Guardar recordatorio").performClick()
        esperar("Selecciona una fecha")
        // Both validation failures leave nothing stored and nothing scheduled.
        assertEquals(0, rutinas.size)
        assertEquals(0, alarmas.size)
    }

    @Test
    fun editarRutina_cambiaLaMismaFila() {
        val r = rutina(mascota("Luna"), "Paseo")
        abrirRutinasDe("Luna")
        esperar("Paseo")
        compose.onNodeWithText("Paseo").performClick()
        esperar("Editar recordatorio")
        compose.onNodeWithText("Paseo").performTextReplacement("Paseo largo")
        compose.onNodeWithText("Cada X días").performClick()
        // 1 is the interval field's starting value, replaced here with 3.
        compose.onNodeWithText("1").performTextReplacement("3")
        guardar("Guardar cambios")
        esperar("08:00 · Cada 3 días")

        val guardada = rutinas.single()
        // The same id shows the edit updated the original row instead of inserting a new routine.
        assertEquals(listOf<Any?>(r.id, "Paseo largo", "CADA_X_DIAS", 3),
            listOf(guardada.id, guardada.nombre, guardada.frecuencia, guardada.intervaloDias))
        // Rescheduling after the edit still leaves exactly one alarm for the routine.
        assertEquals(1, alarmas.size)
    }

    @Test
    fun borrarRutina_cancelaSuAlarma() {
        rutina(mascota("Luna"), "Paseo")
        // The seeded routine starts with its alarm scheduled, so the 0 below proves deletion
        // cancelled it.
        assertEquals(1, alarmas.size)
        abrirRutinasDe("Luna")
        esperar("Paseo")
        compose.onNodeWithContentDescription("Eliminar").performClick()
        esperar("Sin rutinas todavía.")
        assertEquals(0, rutinas.size)
        assertEquals(0, alarmas.size)
    }

    @Test
    fun pestanaRutinas_filtraPorMascotaYAbreSuFicha() {
        rutina(mascota("Luna"), "Paseo")
        // Toby's routine is at 18:00, and the tab is checked for the Por la tarde y la noche group
        // heading.
        rutina(mascota("Toby"), "Cepillado", hora = "18:00")
        arrancar()
        esperar("Luna")
        compose.onNodeWithText("Rutinas").performClick()
        esperar("Cepillado")
        compose.onNodeWithText("Paseo").assertExists()
        compose.onNodeWithText("Por la tarde y la noche").assertExists()

        // Tapping a pet's name filters the tab to that pet, hiding Luna's Paseo.
        compose.onNodeWithText("Toby").performClick()
        esperarQueNo("Paseo")
        compose.onNodeWithText("Cepillado").performClick()
        // Opening a routine from the tab lands on its pet's profile, checked by the profile
        // heading and Toby's name.
        esperar("Información específica")
        esperar("Toby")
    }

    @Test
    fun avisoDeUnaRutina_abreLaApp() {
        val r = rutina(mascota("Luna"), "Paseo", programar = false)
        // An explicit broadcast to AlarmReceiver carrying the routine id, without any alarm having
        // fired.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java).putExtra(AlarmScheduler.EXTRA_RUTINA_ID, r.id))
        val avisos = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Idles the main looper up to 100 times, sleeping 50 ms after a round while no
        // notification exists yet, so the wait is a little over 5 s at most.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (avisos.allNotifications.isEmpty()) Thread.sleep(50)
        }

        val aviso = avisos.allNotifications.single()
        val abre = shadowOf(aviso.contentIntent)
        // The notification's tap action must start an activity, specifically MainActivity,
        // carrying the routine's id under rutinaId.
        assertTrue(abre.isActivityIntent)
        assertEquals(MainActivity::class.java.name, abre.savedIntent.component?.className)
        assertEquals(r.id, abre.savedIntent.getLongExtra("rutinaId", -1))
    }
}
