/*
 * Supplies RowScope content that shows "Cargar más" in labelLarge style. With no explicit color,
 * the text uses the surrounding content color.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object NotasLoadMoreLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Cargar más", style = MaterialTheme.typography.labelLarge)
  }
}
