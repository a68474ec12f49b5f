/*
 * Draws the back arrow icon with the accessibility label "Volver".
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun BackIcon() {
    // The AutoMirrored variant flips the arrow in right-to-left layouts.
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Volver",
    )
}
