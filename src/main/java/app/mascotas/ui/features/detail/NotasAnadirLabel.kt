/*
 * Keeps RowScope content that places an 18 dp add icon beside the text "Añadir". Unlike
 * AnadirLabel, the text takes the onSurface color and labelLarge style from MaterialTheme.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object NotasAnadirLabel {
  val content: @Composable RowScope.() -> Unit = @Composable {
    Icon(imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    // The 4 dp start padding leaves a gap between the icon and the text.
    Text(text = "Añadir", modifier = Modifier.padding(start = 4.dp), color =
        MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
  }
}
