/*
 * Renders an icon button whose tap calls the caller-supplied onBack lambda; it is private, so it
 * is usable only within this file.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun GenealogiaBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // AutoMirrored flips the arrow in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
    }
}
