/*
 * Draws one Mascota as a lazy-list item. It wraps PetDetailMascotaBody in a Surface with the
 * theme's low container colour, a 1dp outline-variant border and the medium shape.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import app.mascotas.domain.model.Mascota

internal class PetDetailMascotaItem(
    private val mascota: Mascota
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Surface(
            color = MaterialTheme.colorScheme.surfaceContainerLow,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            shape = MaterialTheme.shapes.medium
        ) {
            // PetDetailMascotaBody renders all of the pet's fields. This class only adds the
            // framed surface around it.
            PetDetailMascotaBody(mascota = mascota)
        }
    }
}
