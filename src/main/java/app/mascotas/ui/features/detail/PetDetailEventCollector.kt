/*
 * Calls onBack when the detail event flow emits PetDeleted.
 */
package app.mascotas.ui.features.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

@Composable
internal fun PetDetailEventCollector(events: Flow<PetDetailEvent>, onBack: () -> Unit) {
    // Keyed on Unit, so collection starts once and keeps the first events and onBack it was given.
    LaunchedEffect(Unit) {
        events.collect { event ->
            when (event) {
                is PetDetailEvent.PetDeleted -> onBack()
            }
        }
    }
}
