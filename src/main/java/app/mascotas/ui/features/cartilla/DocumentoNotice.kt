/*
 * Shows a fixed notice, with 16dp padding on every side, saying the document is informational and
 * does not replace the European pet passport or official registry.
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The ColumnScope receiver limits calls to column content.
 */
@Composable
internal fun ColumnScope.DocumentoNotice() {
    Text(
        text = "Documento informativo. No sustituye al pasaporte europeo ni al registro oficial: ese lo expide un veterinario autorizado.",
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
    )
}
