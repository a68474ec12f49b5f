/*
 * Function object passing each fechaValue to viewModel.updateFechaValue as a (Long) -> Unit
 * callback.
 */
package app.mascotas.ui.features.addPet

class UpdateFechaValue(
    private val viewModel: AddPetViewModel
) : (Long) -> Unit {
    override fun invoke(fechaValue: Long) {
        viewModel.updateFechaValue(fechaValue)
    }
}
