/*
 * Collects AddRoutineEvent values and calls onBack once for each Saved event it receives.
 */
package app.mascotas.ui.features.addRoutine

import kotlinx.coroutines.flow.FlowCollector

internal class SavedEventCollector(
    private val onBack: () -> Unit
) : FlowCollector<AddRoutineEvent> {
    override suspend fun emit(value: AddRoutineEvent) {
        when (value) {
            is AddRoutineEvent.Saved -> onBack()
        }
    }
}
