/*
 * Provides a lazy list item body, run with a LazyItemScope receiver, that shows "Sin fotos
 * todavía" as bodyMedium text in the muted onSurfaceVariant color.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SinFotosItem {
  val content: @Composable LazyItemScope.() -> Unit = @Composable {
    // Vertical padding here is 8 dp, twice SinComidasItem's 4 dp.
    Text(text = "Sin fotos todavía", modifier = Modifier.padding(vertical = 8.dp), color =
        MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
  }
}
