/*
 * Row content showing "Ver todas las notas →" in the default text color and style.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object VerTodasNotasLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Ver todas las notas →")
  }
}
