/*
 * Holds a reusable lambda for any RowScope caller that draws an 18 dp add icon followed by the
 * text "Añadir".
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object AnadirLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    // contentDescription is null, so accessibility services skip the icon and rely on the text
    // next to it.
    Icon(imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Text(text = "Añadir", modifier = Modifier.padding(start = 4.dp))
  }
}
