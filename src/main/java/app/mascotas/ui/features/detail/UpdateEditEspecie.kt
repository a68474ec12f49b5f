/*
 * Function object that passes each edited especie string to the view model's updateEditEspecie.
 */
package app.mascotas.ui.features.detail

internal class UpdateEditEspecie(private val viewModel: PetDetailViewModel) : Function1<String, Unit> {
    override fun invoke(especie: String) {
        this.viewModel.updateEditEspecie(especie)
    }
}
