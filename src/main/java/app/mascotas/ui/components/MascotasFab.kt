package app.mascotas.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.mascotas.ui.theme.archShape

/**
 * FAB con forma de arco.
 *
 * @param onClick Callback de acción.
 * @param modifier Modificador.
 * @param content Contenido del botón (ícono).
 */
@Composable
fun MascotasFab(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
  // The caller's modifier comes first, so any size it sets constrains the fixed 64 by 72 dp.
  FloatingActionButton(
      onClick = onClick,
      modifier = modifier.size(width = 64.dp, height = 72.dp),
      shape = archShape(bottom = 20.dp),
      containerColor = MaterialTheme.colorScheme.secondary,
      contentColor = MaterialTheme.colorScheme.onSecondary,
  ) {
    // Icon tint comes from contentColor, so content needs no color of its own.
    content()
  }
}
