/*
 * A (String) -> Unit that passes each new nombre to the view model's updateNombre.
 */
package app.mascotas.ui.features.addRoutine

internal class NombreUpdater(
    private val viewModel: AddRoutineViewModel
) : (String) -> Unit {
    override fun invoke(nombre: String) {
        viewModel.updateNombre(nombre)
    }
}
