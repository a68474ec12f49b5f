/*
 * Function object that passes each edited raza string to the view model's updateEditRaza.
 */
package app.mascotas.ui.features.detail

internal class UpdateEditRaza(private val viewModel: PetDetailViewModel) : Function1<String, Unit> {
    override fun invoke(raza: String) {
        this.viewModel.updateEditRaza(raza)
    }
}
