/*
 * Handles one routine alarm. It reads the routine id and fire time, loads the routine and its pet
 * on the IO dispatcher, and posts the reminder. It then deactivates a dated vaccine or reschedules
 * a repeating routine. goAsync keeps the broadcast open until finish runs in the finally block.
 */
package app.mascotas.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.mascotas.data.local.AppDatabase
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val rutinaId = intent.getLongExtra(AlarmScheduler.EXTRA_RUTINA_ID, -1L)
        // -1 marks a missing extra, and without an id there is nothing to look up.
        if (rutinaId == -1L) return

        // If the extra is absent, the fire time falls back to now, and it later feeds
        // rescheduling.
        val disparo = intent.getLongExtra(
            AlarmScheduler.EXTRA_DISPARO,
            System.currentTimeMillis(),
        )

        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = AppDatabase.getInstance(context)
                // firstOrNull takes only the flow's current value, and a missing routine ends
                // quietly.
                val rutina = db.rutinaDao().getRutinaById(rutinaId).firstOrNull() ?: return@launch
                if (!rutina.activa) return@launch

                val mascota = db.mascotaDao().getMascotaById(rutina.mascotaId).firstOrNull()
                // A missing pet still triggers a reminder, using a generic name.
                NotificationHelper.showRoutineNotification(
                    context = context,
                    rutinaId = rutinaId,
                    petName = mascota?.nombre ?: "tu mascota",
                    routineName = rutina.nombre,
                )

                // One-off vaccines are deactivated after firing; repeating routines are rescheduled
                when {
                    rutina.tipo == "VACUNA" && rutina.fechaExacta != null -> {
                        db.rutinaDao().update(rutina.copy(activa = false))
                    }
                    rutina.tipo == "RUTINA_REPETITIVA" -> {
                        // Passes the time this alarm was meant to fire, not the time it was
                        // handled.
                        AlarmScheduler(context).scheduleRutina(rutina, disparo)
                    }
                }
            } finally {
                // Runs even after early returns or exceptions, so the broadcast is always
                // released.
                pending.finish()
            }
        }
    }
}
