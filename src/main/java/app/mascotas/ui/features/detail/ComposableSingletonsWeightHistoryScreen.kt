/*
 * Holds fixed composable lambdas, icons plus list-row texts, as top-level values created once
 * rather than per call; each reads MaterialTheme only when invoked inside composition, so it
 * follows the current theme.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Static content slots shared by the weight history screen.
@Suppress("SpellCheckingInspection")
internal val pesoFechaIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.CalendarToday,
        contentDescription = null,
    )
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and "Volver" is the label screen readers
 * announce.
 */
internal val pesoBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Volver",
    )
}

/**
 * The LazyItemScope receiver means this and the next value can only be invoked as lazy list item
 * content.
 */
internal val pesoRegistrosHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Registros",
        style = MaterialTheme.typography.titleMedium,
    )
}

internal val sinPesosItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Sin registros de peso. A\u00f1ade uno desde el detalle de la mascota.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * At 20.dp it is drawn smaller than the default icon size, and the null description gives screen
 * readers no label for the icon itself.
 */
@Suppress("SpellCheckingInspection")
internal val pesoDeleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
