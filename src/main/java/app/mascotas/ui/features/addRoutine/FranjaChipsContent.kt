/*
 * Renders one rounded chip for each entry of a fixed label-to-franja list and sends each click to
 * the view model's updateFranjaHoraria. Selection is recomputed from state on every recomposition,
 * so the highlight follows the view model and not a local flag. The chips are emitted without a
 * container of their own, so the caller's layout decides how they are arranged.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

@Suppress("FunctionName")
internal class FranjaChipsContent(
    private val state: State<AddRoutineUiState>,
    private val viewModel: AddRoutineViewModel
) {
    @Composable
    operator fun invoke() {
        // A null franja means an exact time instead of a time slot
        val pairs = listOf(
            "Hora exacta" to null,
            "Madrugada" to "MADRUGADA",
            "Mañana" to "MANANA",
            "Tarde" to "TARDE",
            "Noche" to "NOCHE"
        )
        val iterator = pairs.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next()
            val label = pair.component1()
            val franja = pair.component2()
            // The equality check covers null too, so "Hora exacta" is selected exactly when
            // franjaHoraria is null; a franjaHoraria matching no listed value selects no chip.
            val isSelected = state.value.franjaHoraria == franja
            Surface(
                onClick = { viewModel.updateFranjaHoraria(franja) },
                shape = RoundedCornerShape(50),
                color = if (isSelected) {
                    MaterialTheme.colorScheme.secondary
                } else {
                    MaterialTheme.colorScheme.surfaceContainerLowest
                },
                border = BorderStroke(
                    1.dp,
                    if (isSelected) {
                        MaterialTheme.colorScheme.secondary
                    } else {
                        MaterialTheme.colorScheme.outlineVariant
                    }
                )
            ) {
                FranjaLabel(isSelected, label)()
            }
        }
    }
}
