/*
 * Function object passing each edadAnios value to viewModel.updateEdadAnios as an (Int) -> Unit
 * callback.
 */
package app.mascotas.ui.features.addPet

class UpdateEdadAnios(
    private val viewModel: AddPetViewModel
) : (Int) -> Unit {
    override fun invoke(edadAnios: Int) {
        viewModel.updateEdadAnios(edadAnios)
    }
}
