/*
 * Builds the frequency choices as pill chips inside a caller-supplied FlowRow. Each chip compares
 * itself with the current frecuencia in the observed UI state, and a tap calls the view model. The
 * view model's state change then recomposes the chips with the new highlight.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * FlowRow content of [AddRoutineScreen]: one selectable chip per [Frecuencia].
 */
@OptIn(ExperimentalLayoutApi::class)
internal class FrecuenciaChipsContent(
    private val state: State<AddRoutineUiState>,
    private val model: AddRoutineViewModel,
) {
    /**
     * Because this is an extension on FlowRowScope, it can only be called inside FlowRow content;
     * chips appear in the declaration order of Frecuencia.
     */
    @Composable operator fun FlowRowScope.invoke() {
                Frecuencia.entries.forEach { f ->
                    val selected = f == state.value.frecuencia
                    // The when has no else branch, so adding a Frecuencia entry breaks compilation
                    // until it gets a label here.
                    val label = when (f) {
                        Frecuencia.DIARIA -> "Diaria"
                        Frecuencia.SEMANAL -> "Semanal"
                        Frecuencia.CADA_X_DIAS -> "Cada X días"
                    }
                    // A selected chip's border matches its secondary fill and blends in.
                    // RoundedCornerShape(50) means 50 percent, which gives pill ends.
                    Surface(
                        onClick = { model.updateFrecuencia(f) },
                        shape = RoundedCornerShape(50),
                        color = if (selected) MaterialTheme.colorScheme.secondary
                        else MaterialTheme.colorScheme.surfaceContainerLowest,
                        border = BorderStroke(
                            1.dp,
                            if (selected) MaterialTheme.colorScheme.secondary
                            else MaterialTheme.colorScheme.outlineVariant,
                        ),
                    ) {
                        // The padding, not the Surface, sets the chip's size.
                        Text(
                            text = label,
                            style = MaterialTheme.typography.labelSmall,
                            color = if (selected) MaterialTheme.colorScheme.onSecondary
                            else MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                        )
                    }
                }
    }
}
