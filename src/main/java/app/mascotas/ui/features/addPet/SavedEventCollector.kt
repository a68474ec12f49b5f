/*
 * Collects AddPetEvent values from a flow and calls onBack once for each Saved event received.
 */
package app.mascotas.ui.features.addPet

import kotlinx.coroutines.flow.FlowCollector

class SavedEventCollector(
    private val onBack: () -> Unit
) : FlowCollector<AddPetEvent> {
    override suspend fun emit(event: AddPetEvent) {
        when (event) {
            is AddPetEvent.Saved -> {
                onBack()
            }
        }
    }
}
