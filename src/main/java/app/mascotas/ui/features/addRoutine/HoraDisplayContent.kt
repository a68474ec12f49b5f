/*
 * Shows state.value.hora as large centered text across the full width. Because it reads the State
 * inside the composable, the text updates whenever the view model changes hora.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("FunctionName")
internal class HoraDisplayContent(
    private val state: State<AddRoutineUiState>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = state.value.hora,
            modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displayLarge.copy(fontSize = 60.sp, lineHeight = 64.sp)
        )
    }
}
