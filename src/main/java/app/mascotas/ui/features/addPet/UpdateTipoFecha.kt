/*
 * Function object passing each selected TipoFecha to viewModel.updateTipoFecha as a (TipoFecha) ->
 * Unit callback.
 */
package app.mascotas.ui.features.addPet

class UpdateTipoFecha(
    private val viewModel: AddPetViewModel
) : (TipoFecha) -> Unit {
    override fun invoke(tipoFecha: TipoFecha) {
        viewModel.updateTipoFecha(tipoFecha)
    }
}
