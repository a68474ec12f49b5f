package app.mascotas.ui.features.cartilla

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Private, so only composables in this file can call it.
 */
@Composable
private fun CartillaTitle() {
    Text("Cartilla", style = MaterialTheme.typography.headlineMedium)
}
