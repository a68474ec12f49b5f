/*
 * Builds and posts routine reminders on one high-importance channel. createChannel registers that
 * channel with the system, and it must exist before anything posted to CHANNEL_ID can show.
 * showRoutineNotification then posts a tappable reminder that opens MainActivity with the routine
 * id as an extra. The routine id also sets the PendingIntent request code and the notification id,
 * so each routine gets its own slot.
 */
package app.mascotas.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.mascotas.MainActivity

object NotificationHelper {

    private const val CHANNEL_ID = "mascotas_recordatorios"
    private const val CHANNEL_NAME = "Recordatorios de mascotas"
    private const val NOTIFICATION_ID_BASE = 1000

    fun createChannel(context: Context) {
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Notificaciones de vacunas y rutinas de tus mascotas"
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    fun showRoutineNotification(
        context: Context,
        rutinaId: Long,
        petName: String,
        routineName: String,
    ) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets the activity start from a non-activity context such as a receiver, and
            // CLEAR_TASK makes it start fresh with this extra.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("rutinaId", rutinaId)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            rutinaId.toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(routineName)
            .setContentText("Es momento de atender a $petName")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is offset by 1000, so routine 7 posts as 1007 and a later reminder for it
        // replaces the earlier one; toInt() truncates very large ids.
        manager.notify(NOTIFICATION_ID_BASE + rutinaId.toInt(), notification)
    }
}
