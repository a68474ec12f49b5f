/*
 * Renders the back arrow labelled "Volver"; the object's invoke operator lets callers write
 * NotasBackIcon().
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object NotasBackIcon {
    @Composable
    operator fun invoke() {
        // The AutoMirrored arrow flips in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
    }
}
