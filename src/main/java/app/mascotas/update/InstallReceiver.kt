package app.mascotas.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.widget.Toast

/**
 * Recibe el estado de la instalación que devuelve el PackageInstaller.
 * - STATUS_PENDING_USER_ACTION: el sistema necesita la confirmación del usuario:
 *   se le lanza la pantalla de confirmación que trae el propio Intent.
 * - STATUS_SUCCESS: todo correcto.
 * - El resto: se informa del fallo.
 */
class InstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1)
        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                // The flag is needed because a receiver's context is not an Activity. If the
                // Intent carries no confirmation screen, nothing is shown.
                confirm?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)?.let { context.startActivity(it) }
            }

            PackageInstaller.STATUS_SUCCESS -> {
                // Instalada: no hay nada más que hacer.
            }

            else -> {
                val msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
                // The system message is used when present, with a fixed fallback text when it is
                // missing.
                Toast.makeText(context, msg ?: "No se pudo instalar", Toast.LENGTH_LONG).show()
            }
        }
    }
}
