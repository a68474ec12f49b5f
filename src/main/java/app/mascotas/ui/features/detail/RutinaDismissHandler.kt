package app.mascotas.ui.features.detail

import androidx.compose.material3.SwipeToDismissBoxValue

import app.mascotas.domain.model.Rutina

// Confirms the swipe only when dismissing towards the start, deleting the routine.
private class RutinaDismissHandler(
    private val onDeleteRutina: (Rutina) -> Unit,
    private val rutina: Rutina
) : (SwipeToDismissBoxValue) -> Boolean {
    override fun invoke(value: SwipeToDismissBoxValue): Boolean {
        // Only EndToStart deletes. StartToEnd and Settled return false, which rejects the change
        // so the row settles back.
        if (value == SwipeToDismissBoxValue.EndToStart) {
            onDeleteRutina(rutina)
            return true
        }
        return false
    }
}
