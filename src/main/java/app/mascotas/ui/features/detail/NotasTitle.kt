/*
 * Renders the fixed "Notas" heading in the theme's headlineMedium style, called as NotasTitle().
 */
package app.mascotas.ui.features.detail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object NotasTitle {
    @Composable
    operator fun invoke() {
        Text("Notas", style = MaterialTheme.typography.headlineMedium)
    }
}
