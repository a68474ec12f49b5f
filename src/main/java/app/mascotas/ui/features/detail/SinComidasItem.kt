/*
 * Provides a lazy list item body, run with a LazyItemScope receiver, that shows "Sin registros de
 * comida" as bodyMedium text in the muted onSurfaceVariant color.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SinComidasItem {
  val content: @Composable LazyItemScope.() -> Unit = @Composable {
    // Vertical padding here is 4 dp, half of SinFotosItem's 8 dp.
    Text(text = "Sin registros de comida", modifier = Modifier.padding(vertical = 4.dp), color =
        MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
  }
}
