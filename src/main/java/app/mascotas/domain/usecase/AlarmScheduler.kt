package app.mascotas.domain.usecase

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.work.WorkManager
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.receiver.AlarmReceiver
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Programa y cancela la próxima ocurrencia de cada rutina con AlarmManager.
 *
 * - VACUNA: alarma puntual en su fechaExacta (si ya pasó, no se programa).
 * - RUTINA_REPETITIVA: se calcula cuándo vuelve a sonar (con aleatoriedad por franja)
 *   y se programa la alarma; exacta si el sistema lo permite.
 */
class AlarmScheduler(private val context: Context) {

    private val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val database = AppDatabase.getInstance(context)

    // --- API pública ---

    /** Programa (o cancela) la rutina según su tipo y estado activo. */
    fun scheduleRutina(rutina: RutinaEntity, despuesDeMs: Long? = null) {
        // An inactive routine is never scheduled. Its pending alarm and legacy work are cancelled
        // instead.
        if (!rutina.activa) { cancelRutina(rutina.id, rutina.tipo); return }
        // An unknown tipo schedules nothing and cancels nothing.
        when (rutina.tipo) {
            "VACUNA" -> scheduleVacuna(rutina)
            "RUTINA_REPETITIVA" -> scheduleRepetitiva(rutina, despuesDeMs)
        }
    }

    /** Cancela la alarma programada de una rutina. */
    fun cancelRutina(rutinaId: Long, tipo: String = "") {
        // The request code and data URI must match setAlarma, or FLAG_NO_CREATE finds nothing and
        // the alarm survives. Extras are ignored when matching, so omitting them here is fine.
        val pending = PendingIntent.getBroadcast(
            context, rutinaId.toInt(),
            Intent(context, AlarmReceiver::class.java).apply {
                // The data URI keeps intents apart when two ids collapse to the same Int request
                // code.
                data = Uri.parse("rutina://$rutinaId")
            },
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        // FLAG_NO_CREATE returns null when no alarm was set. Legacy work is still removed in that
        // case.
        if (pending != null) {
            alarmManager.cancel(pending)
            pending.cancel()
        }
        cancelTrabajosAntiguos(rutinaId)
    }

    /** Reprograma todas las rutinas guardadas. */
    fun rescheduleAll() {
        // This returns before rescheduling finishes. The DAO is read off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            database.rutinaDao().getAll().forEach { rutina ->
                cancelTrabajosAntiguos(rutina.id) // retira el WorkManager legado si lo hubiera
                scheduleRutina(rutina)
            }
        }
    }

    /** Próxima ocurrencia según frecuencia. */
    fun proxima(rutina: RutinaEntity, ahora: ZonedDateTime = ZonedDateTime.now()): ZonedDateTime =
        ProximaOcurrencia.siguiente(
            rutina.frecuencia, rutina.hora, rutina.diaSemana,
            rutina.intervaloDias, rutina.fechaInicio, rutina.franjaHoraria, ahora
        )

    // --- Vacunas ---

    private fun scheduleVacuna(rutina: RutinaEntity) {
        val exacta = rutina.fechaExacta ?: return
        if (exacta <= System.currentTimeMillis()) return
        setAlarma(rutina.id, exacta)
    }

    // --- Rutinas repetitivas (random por franja, exactas) ---

    private fun scheduleRepetitiva(rutina: RutinaEntity, despuesDeMs: Long?) {
        val base = ZonedDateTime.now()
        val ref = despuesDeMs?.let {
            // The reference is one minute past the previous firing, so proxima cannot return the
            // alarm that just fired. It is used only if it is still later than now.
            Instant.ofEpochMilli(it).plusSeconds(60).atZone(ZoneId.systemDefault())
        }?.takeIf { it.isAfter(base) } ?: base
        val siguiente = proxima(rutina, ref)
        setAlarma(rutina.id, siguiente.toInstant().toEpochMilli())
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes the extras, and setting an alarm with the same PendingIntent
     * replaces the earlier one, so each routine keeps a single alarm.
     */
    private fun setAlarma(rutinaId: Long, disparoMs: Long) {
        val pending = PendingIntent.getBroadcast(
            context, rutinaId.toInt(),
            Intent(context, AlarmReceiver::class.java).apply {
                data = Uri.parse("rutina://$rutinaId")
                putExtra(EXTRA_RUTINA_ID, rutinaId)
                putExtra(EXTRA_DISPARO, disparoMs)
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val exactaPermitida = puedeProgramarExactas()
        try {
            if (exactaPermitida)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, disparoMs, pending)
            else
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, disparoMs, pending)
        } catch (e: SecurityException) {
            // The exact-alarm permission can be revoked between the check and the call. In that
            // case an inexact alarm is used.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, disparoMs, pending)
        }
    }

    /**
     * Before Android 12 (S), exact alarms need no special permission.
     */
    fun puedeProgramarExactas(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    /** Retira trabajos WorkManager antiguos de la rutina. */
    private fun cancelTrabajosAntiguos(rutinaId: Long) {
        val wm = WorkManager.getInstance(context)
        // Both legacy unique-work names are cancelled because a routine may have either one.
        wm.cancelUniqueWork("rutina_repetitiva_$rutinaId")
        wm.cancelUniqueWork("rutina_$rutinaId")
    }

    companion object {
        const val EXTRA_RUTINA_ID = "extra_rutina_id"
        const val EXTRA_DISPARO = "extra_disparo"
    }
}
