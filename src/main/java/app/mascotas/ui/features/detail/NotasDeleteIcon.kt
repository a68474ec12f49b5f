/*
 * Draws a 20 dp delete icon tinted onSurfaceVariant. It needs no receiver scope, so it fits any
 * plain composable slot.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object NotasDeleteIcon {
  val content: @Composable () -> Unit = @Composable {
    // Unlike the add icons, this icon has a contentDescription, so accessibility services announce
    // it.
    Icon(imageVector = Icons.Filled.Delete, contentDescription = "Eliminar nota", modifier =
        Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }
}
