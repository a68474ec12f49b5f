/*
 * Draws the share icon, which accessibility services announce as "Exportar PDF".
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun ExportIcon() {
    // The visible glyph is the generic share symbol, while the spoken label names the PDF export.
    Icon(
        Icons.Filled.Share,
        contentDescription = "Exportar PDF",
    )
}
