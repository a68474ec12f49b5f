/*
 * Supplies fixed composable pieces: a labelled back arrow, a compact "Nueva" label with an Add
 * icon, and a plain calendar icon. Each is a value built once and reused wherever it is passed as
 * slot content.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsNotaDetailScreenKt {
    /**
     * Unlike the back arrow without a description in the other slot set, this one sets "Volver",
     * so screen readers announce it.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
    }
    /**
     * This is a plain lambda rather than a RowScope extension, so it builds its own Row with 14dp
     * by 9dp padding and 6dp between the icon and the text.
     */
    val nuevaCategoriaLabel: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Icon and text both set onSurface explicitly, so their color does not depend on the
            // content color around them.
            Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onSurface)
            Text("Nueva", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
        }
    }
    /**
     * A null description treats the calendar icon as decorative.
     */
    val calendarIcon: @Composable () -> Unit = {
        Icon(Icons.Default.CalendarToday, contentDescription = null)
    }
}
