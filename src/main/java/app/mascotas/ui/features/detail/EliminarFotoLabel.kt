/*
 * Supplies RowScope content that shows "Eliminar foto" in the theme's error color with labelLarge
 * style, which sets it apart from onSurface-colored labels.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object EliminarFotoLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Eliminar foto", color = MaterialTheme.colorScheme.error, style =
        MaterialTheme.typography.labelLarge)
  }
}
