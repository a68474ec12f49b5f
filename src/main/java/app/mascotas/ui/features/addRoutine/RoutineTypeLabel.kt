/*
 * Renders the centered label for one RoutineType option, in onSurface text when selected and
 * onSurfaceVariant otherwise.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal class RoutineTypeLabel(
    private val tipo: RoutineType,
    private val isSelected: Boolean
) {
    @Composable
    operator fun invoke() {
        // This when has no else branch, so adding a RoutineType constant stops compilation here
        // until that constant gets a label.
        val label: String = when (tipo) {
            RoutineType.VACUNA -> "Vacuna"
            RoutineType.RUTINA_REPETITIVA -> "Rutina repetitiva"
        }
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            color = if (isSelected) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
