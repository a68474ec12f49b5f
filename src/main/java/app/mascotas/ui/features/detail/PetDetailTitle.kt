/*
 * Shows the current mascota's nombre as the title, or "Detalle" while the state holds no mascota.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class PetDetailTitle(private val state: State<PetDetailUiState>) {

    @Composable
    operator fun invoke() {
        Text(text = state.value.mascota?.nombre ?: "Detalle")
    }
}
