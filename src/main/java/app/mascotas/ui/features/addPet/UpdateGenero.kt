/*
 * Function object passing each selected Genero to viewModel.updateGenero as a (Genero) -> Unit
 * callback.
 */
package app.mascotas.ui.features.addPet

import app.mascotas.ui.features.addPet.components.Genero

class UpdateGenero(
    private val viewModel: AddPetViewModel
) : (Genero) -> Unit {
    override fun invoke(genero: Genero) {
        viewModel.updateGenero(genero)
    }
}
