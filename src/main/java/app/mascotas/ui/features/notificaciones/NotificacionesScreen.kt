/*
 * Shows whether the app may post notifications and schedule exact alarms, each in a card with a
 * request button shown while the permission is missing. A further button calls onOpenElCartero.
 * Both checks are recomputed whenever the lecturas counter changes, which happens on every resume
 * and after the notification permission prompt returns.
 */
package app.mascotas.ui.features.notificaciones

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import app.mascotas.domain.usecase.AlarmScheduler

/**
 * Permisos de los recordatorios (notificaciones y alarmas exactas), con la forma de pedirlos,
 * y la entrada a El Cartero.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificacionesScreen(
    onNavigateBack: () -> Unit,
    onOpenElCartero: () -> Unit,
) {
    val context = LocalContext.current
    // Se relee el estado de los permisos al volver a la pantalla (p. ej. desde los ajustes del sistema).
    var lecturas by remember { mutableIntStateOf(0) }
    // Incrementing is all that is needed here; the counter's value is only ever used as the
    // remember key below.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { lecturas++ }
    // The grant result itself is ignored; bumping the counter forces a fresh permission check.
    val pedirNotificaciones = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        lecturas++
    }

    // Antes de Android 13 las notificaciones no necesitan permiso.
    val notificaciones = remember(lecturas) {
        // On those older versions the check short-circuits to true, so the card shows as granted
        // and never offers its request button.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }
    // Recomputed under the same key by asking AlarmScheduler's puedeProgramarExactas.
    val exactas = remember(lecturas) { AlarmScheduler(context).puedeProgramarExactas() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = notificacionesTitle,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = notificacionesBackIcon) },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Launching the contract shows the system permission prompt, and its callback then
            // refreshes the card.
            Permiso(
                titulo = "Notificaciones",
                concedido = notificaciones,
                onPedir = { pedirNotificaciones.launch(Manifest.permission.POST_NOTIFICATIONS) },
            )
            // This request opens the system settings screen for this package rather than a prompt
            // with a result callback. The card updates through the resume refresh when the user
            // comes back.
            Permiso(
                titulo = "Alarmas exactas",
                concedido = exactas,
                onPedir = {
                    context.startActivity(
                        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.packageName))
                    )
                },
            )
            // This button is shown whatever the permission state.
            OutlinedButton(onClick = onOpenElCartero, modifier = Modifier.fillMaxWidth()) {
                Text("El Cartero")
            }
        }
    }
}

/**
 * One permission row: a title, a status line that switches to the error colour when the permission
 * is missing, and a Permitir button shown only while it is missing.
 */
@Composable
private fun Permiso(titulo: String, concedido: Boolean, onPedir: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted column takes the free width, so the button stays at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(titulo, style = MaterialTheme.typography.titleSmall)
                Text(
                    if (concedido) "Permitidas" else "Sin permiso",
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (concedido) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error,
                )
            }
            if (!concedido) OutlinedButton(onClick = onPedir) { Text("Permitir") }
        }
    }
}
