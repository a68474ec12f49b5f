/*
 * Function object passing each selected Especie to viewModel.updateEspecie, usable wherever an
 * (Especie) -> Unit callback is expected.
 */
package app.mascotas.ui.features.addPet

import app.mascotas.ui.features.addPet.components.Especie

class UpdateEspecie(
    private val viewModel: AddPetViewModel
) : (Especie) -> Unit {
    override fun invoke(especie: Especie) {
        viewModel.updateEspecie(especie)
    }
}
