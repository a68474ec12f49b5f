/*
 * Row content showing "Ver historial completo →", with color and style left to the caller's
 * defaults.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object VerHistorialLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Ver historial completo →")
  }
}
