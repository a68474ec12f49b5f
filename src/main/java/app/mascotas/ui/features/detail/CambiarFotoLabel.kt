/*
 * Supplies RowScope content that shows "Cambiar foto" in the theme's onSurface color with the
 * labelLarge type style.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CambiarFotoLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Cambiar foto", color = MaterialTheme.colorScheme.onSurface, style =
        MaterialTheme.typography.labelLarge)
  }
}
