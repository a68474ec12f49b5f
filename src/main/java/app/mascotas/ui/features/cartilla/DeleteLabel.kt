/*
 * Shows the delete-record label in the theme's error colour and labelLarge style.
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver limits calls to row content, such as a Row or Button body.
 */
@Composable
internal fun RowScope.DeleteLabel() {
    Text(
        "Eliminar este registro",
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.labelLarge,
    )
}
