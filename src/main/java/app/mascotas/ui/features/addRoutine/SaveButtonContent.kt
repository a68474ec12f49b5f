/*
 * Renders the full-width save button, which calls the view model's save and shows SaveButtonLabel
 * inside.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal class SaveButtonContent(
    private val state: State<AddRoutineUiState>,
    private val viewModel: AddRoutineViewModel
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = { viewModel.save() },
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            enabled = !state.value.isSaving,
            shape = MaterialTheme.shapes.medium
        ) {
            SaveButtonLabel(state)()
        }
    }
}
