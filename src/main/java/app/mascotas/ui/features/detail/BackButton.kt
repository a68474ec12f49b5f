/*
 * Draws a back-arrow icon button that calls onBack when tapped. The auto-mirrored arrow flips in
 * right-to-left layouts, and "Volver" is its accessibility label.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Botón de retroceso de la galería.
 */
@Composable
internal fun BackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
    )
}
