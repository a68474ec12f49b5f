/*
 * Reacts to boot, app updates and clock or time-zone changes by queuing RescheduleWorker as unique
 * work, so rescheduling runs as a background job. Any other action, or a missing action, is
 * ignored.
 */
package app.mascotas.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.mascotas.worker.RescheduleWorker

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        if (action !in setOf(
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_MY_PACKAGE_REPLACED,
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED,
            )
        ) {
            return
        }
        val request = OneTimeWorkRequest.Builder(RescheduleWorker::class.java).build()
        // REPLACE under one fixed name means a burst of broadcasts leaves only the newest request
        // queued.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "boot_reschedule",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }
}
