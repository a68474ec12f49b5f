/*
 * Renders the fixed "Buscar nota..." text, called as NotasSearchPlaceholder().
 */
package app.mascotas.ui.features.detail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object NotasSearchPlaceholder {
    @Composable
    operator fun invoke() {
        Text("Buscar nota...")
    }
}
