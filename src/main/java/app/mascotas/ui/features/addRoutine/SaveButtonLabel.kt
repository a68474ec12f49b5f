/*
 * Chooses the save button's text from isEditMode, reading the shared State so the label changes
 * when the mode does.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Suppress("FunctionName")
internal class SaveButtonLabel(
    private val state: State<AddRoutineUiState>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (state.value.isEditMode) "Guardar cambios" else "Guardar recordatorio"
        )
    }
}
