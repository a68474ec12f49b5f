/*
 * Draws the backdrop revealed behind a row while it is swiped: a rounded errorContainer fill with
 * a trash icon pinned to its end edge.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Fondo que asoma al deslizar una rutina hacia el inicio: la papelera al final de la fila.
 */
@Composable
internal fun SymbolDeleteBg() {
    // Modifier order matters here. Clipping before background gives the fill rounded corners, and
    // padding after background insets only the icon, 20 dp from the end.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The content description gives accessibility services a label, since the icon is the only
        // content.
        Icon(Icons.Default.Delete, contentDescription = "Eliminar", tint = MaterialTheme.colorScheme.onErrorContainer)
    }
}
