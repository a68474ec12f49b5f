/*
 * Shows the edit title when isEditMode is true and the new-reminder title otherwise, re-reading
 * the shared State on recomposition.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Suppress("FunctionName")
internal class TitleContent(
    private val state: State<AddRoutineUiState>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (state.value.isEditMode) "Editar recordatorio" else "Nuevo recordatorio"
        )
    }
}
