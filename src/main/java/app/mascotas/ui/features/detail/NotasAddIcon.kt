/*
 * Renders the add-note icon; because it is an object with an invoke operator, callers write
 * NotasAddIcon() as if it were a composable function.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object NotasAddIcon {
    @Composable
    operator fun invoke() {
        // The tint is fixed to onSecondary rather than taken from the local content color.
        Icon(Icons.Default.Add, contentDescription = "Añadir nota", tint = MaterialTheme.colorScheme.onSecondary)
    }
}
