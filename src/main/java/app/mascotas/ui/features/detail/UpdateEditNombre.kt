/*
 * Function object that passes each edited nombre string to the view model's updateEditNombre.
 */
package app.mascotas.ui.features.detail

internal class UpdateEditNombre(private val viewModel: PetDetailViewModel) : Function1<String, Unit> {
    override fun invoke(nombre: String) {
        this.viewModel.updateEditNombre(nombre)
    }
}
