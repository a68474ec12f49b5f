/*
 * Holds the notifications screen's title text and back-arrow icon as top-level composable lambdas,
 * so each lambda instance is created once and shared.
 */
package app.mascotas.ui.features.notificaciones

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val notificacionesTitle: @Composable () -> Unit = {
        Text("Notificaciones", style = MaterialTheme.typography.headlineMedium)
    }

/**
 * The content description "Volver" gives accessibility services a spoken label for the back arrow.
 */
internal val notificacionesBackIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Default.ArrowBack, "Volver")
    }
