/*
 * Shows the heading "Cartilla" in the theme's headlineMedium text style.
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CartillaTitle() {
    Text("Cartilla", style = MaterialTheme.typography.headlineMedium)
}
