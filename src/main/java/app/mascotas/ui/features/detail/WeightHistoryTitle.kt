package app.mascotas.ui.features.detail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Title: "Peso de <nombre>", or a generic one when there is no pet yet.
 */
internal class WeightHistoryTitle(private val state: State<WeightHistoryUiState>) {
    @Composable
    operator fun invoke() {
        // Reading state.value inside composition makes the title recompose whenever the state
        // changes.
        val mascota = state.value.mascota
        Text(
            mascota?.let { "Peso de ${it.nombre}" } ?: "Historial de peso",
            style = MaterialTheme.typography.headlineMedium,
        )
    }
}
