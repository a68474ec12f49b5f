/*
 * Wraps a back callback in a composable icon button; each tap calls the given callback.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Back navigation button.
 */
internal class WeightHistoryBackButton(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // "Atrás" is the icon's content description.
        IconButton(onBack) { Icon(Icons.Default.ArrowBack, "Atrás") }
    }
}
