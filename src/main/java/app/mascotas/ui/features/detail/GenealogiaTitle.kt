/*
 * Shows a headline naming the root animal's family, or a generic genealogy-tree title.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
private fun GenealogiaTitle(state: State<GenealogiaUiState>) {
    // A null raiz or a null nombre both select the fallback title.
    Text(
        text = state.value.raiz?.nombre?.let { "Familia de $it" } ?: "Árbol genealógico",
        style = MaterialTheme.typography.headlineMedium
    )
}
