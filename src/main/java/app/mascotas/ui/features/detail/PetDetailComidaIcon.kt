/*
 * Draws an 18 dp food-type icon from the pair's second element, tinted onSecondary when the shared
 * comidaTipo value equals this icon's tipo and onSurface otherwise.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun PetDetailComidaIcon(par: Pair<String, ImageVector>, tipo: String, comidaTipo: MutableState<String>) {
    // No content description is given, and the pair's first element is never read here.
    Icon(
        imageVector = par.second,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = if (comidaTipo.value == tipo) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface,
    )
}
