/*
 * Function object passing each nombre string to viewModel.updateNombre as a (String) -> Unit
 * callback.
 */
package app.mascotas.ui.features.addPet

class UpdateNombre(
    private val viewModel: AddPetViewModel
) : (String) -> Unit {
    override fun invoke(nombre: String) {
        viewModel.updateNombre(nombre)
    }
}
