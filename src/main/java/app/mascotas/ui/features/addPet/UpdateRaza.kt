/*
 * Function object passing each raza string to viewModel.updateRaza as a (String) -> Unit callback.
 */
package app.mascotas.ui.features.addPet

class UpdateRaza(
    private val viewModel: AddPetViewModel
) : (String) -> Unit {
    override fun invoke(raza: String) {
        viewModel.updateRaza(raza)
    }
}
