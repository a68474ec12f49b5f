package app.mascotas.domain.usecase

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.RutinaEntity
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Migración (una sola vez) del modelo de rutinas v2.
 *
 * Rellena los campos nuevos que quedaron vacíos en rutinas repetitivas:
 *  - SEMANAL con `diaSemana` nulo: se toma el día de la próxima ejecución programada en
 *    WorkManager, o el de hoy si no la hay.
 *  - CADA_X_DIAS con `fechaInicio` nula: se deriva de esa misma fecha.
 */
object MigracionRutinas {

    private const val PREFS = "mascotas_prefs"
    private const val CLAVE = "rutinas_v2_migradas"

    suspend fun ejecutarSiHaceFalta(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The flag is written only after the loop completes, so a failure midway retries
        // everything next time. Rows already filled are skipped by the null checks.
        if (prefs.getBoolean(CLAVE, false)) return

        val dao = AppDatabase.getInstance(context).rutinaDao()
        val wm = WorkManager.getInstance(context)
        val zona = ZoneId.systemDefault()

        for (rutina in dao.getAll()) {
            if (rutina.tipo != "RUTINA_REPETITIVA") continue

            // Any WorkManager failure yields null, and today's date is used instead.
            val proximoMillis = runCatching {
                val infos = wm.getWorkInfosForUniqueWork(
                    "rutina_repetitiva_${rutina.id}"
                ).get()
                // Only enqueued work counts, and a next time of zero or less is treated as
                // unscheduled.
                infos.firstOrNull { it.state == WorkInfo.State.ENQUEUED }
                    ?.nextScheduleTimeMillis?.takeIf { it > 0 }
            }.getOrNull()

            val proximo = proximoMillis?.let { Instant.ofEpochMilli(it).atZone(zona) }
                ?: ZonedDateTime.now(zona)

            var cambio = rutina
            if (rutina.frecuencia == ProximaOcurrencia.SEMANAL && rutina.diaSemana == null) {
                cambio = cambio.copy(diaSemana = proximo.dayOfWeek.value)
            }
            if (rutina.frecuencia == ProximaOcurrencia.CADA_X_DIAS && rutina.fechaInicio == null) {
                cambio = cambio.copy(fechaInicio = proximo.toInstant().toEpochMilli())
            }
            // Only rows that actually changed are written back.
            if (cambio != rutina) dao.update(cambio)
        }
        prefs.edit().putBoolean(CLAVE, true).apply()
    }
}
