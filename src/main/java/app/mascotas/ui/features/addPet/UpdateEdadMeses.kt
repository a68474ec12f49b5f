/*
 * Function object passing each edadMeses value to viewModel.updateEdadMeses as an (Int) -> Unit
 * callback.
 */
package app.mascotas.ui.features.addPet

class UpdateEdadMeses(
    private val viewModel: AddPetViewModel
) : (Int) -> Unit {
    override fun invoke(edadMeses: Int) {
        viewModel.updateEdadMeses(edadMeses)
    }
}
