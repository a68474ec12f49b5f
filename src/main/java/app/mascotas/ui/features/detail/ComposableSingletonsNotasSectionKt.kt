/*
 * Exposes NotasAnadirLabel's row content as anadirLabel, passing the RowScope receiver straight
 * through.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNotasSectionKt {
  val anadirLabel: @Composable RowScope.() -> Unit = @Composable {
    NotasAnadirLabel.content(this)
  }
}
