package app.mascotas.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.mascotas.MainActivity

/**
 * Comprobación en segundo plano con WorkManager.
 * Si hay versión nueva:
 *  - En segundo plano no se descarga nada.
 *  - Solo avisa. Avisa SOLO UNA VEZ por cada versionCode nuevo (guarda cuál ya
 *    avisó).
 */
class UpdateWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val resultado = Actualizador.comprobar(applicationContext)
        if (resultado is ResultadoComprobacion.Disponible) avisar(resultado.info)
        // Success is returned even on Error or NoConfigurado, so WorkManager does not retry. The
        // next check waits for the next run.
        return Result.success()
    }

    /** Aviso una sola vez por versión: persiste el último versionCode avisado. */
    private fun avisar(info: VersionInfo) {
        val prefs = applicationContext.getSharedPreferences("mascotas_prefs", Context.MODE_PRIVATE)
        // With the default 0, the first version found is notified. Equal or lower codes return
        // early.
        if (prefs.getInt("actualizacion_avisada", 0) >= info.versionCode) return
        // This is saved before notifying, so a failure below will not repeat the notice.
        prefs.edit().putInt("actualizacion_avisada", info.versionCode).apply()

        val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Recreating an existing channel does nothing, so repeating it each run is harmless.
        nm.createNotificationChannel(
            NotificationChannel("mascotas_actualizaciones", "Actualizaciones",
                NotificationManager.IMPORTANCE_DEFAULT)
        )
        // Toca la notificación → se abre la app (no descarga nada).
        val abrir = PendingIntent.getActivity(
            applicationContext, 7001,
            Intent(applicationContext, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Reusing id 7001 replaces an earlier notice instead of adding another.
        nm.notify(7001, NotificationCompat.Builder(applicationContext, "mascotas_actualizaciones")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("Hay una versión nueva de Mascotas")
            .setContentText("Versión ${info.versionName}. Ábrela desde Ajustes para actualizar.")
            .setContentIntent(abrir)
            .setAutoCancel(true)
            .build())
    }
}
