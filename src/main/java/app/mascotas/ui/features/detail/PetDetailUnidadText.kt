/*
 * Shows the given unit string as plain, default-styled text.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun PetDetailUnidadText(unidad: String) {
    Text(
        text = unidad,
    )
}
