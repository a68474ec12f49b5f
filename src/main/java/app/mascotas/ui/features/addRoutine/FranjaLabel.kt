/*
 * Draws a chip's text in onSecondary when selected, to contrast with the secondary fill
 * FranjaChipsContent gives selected chips, and in onSurface otherwise.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal class FranjaLabel(
    private val isSelected: Boolean,
    private val label: String
) {
    @Composable
    operator fun invoke() {
        Text(
            text = label,
            color = if (isSelected) {
                MaterialTheme.colorScheme.onSecondary
            } else {
                MaterialTheme.colorScheme.onSurface
            },
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
        )
    }
}
