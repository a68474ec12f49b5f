/*
 * Shows one tappable card for each Especie entry in a single row and reports taps to the caller.
 * The card whose entry equals especie is drawn with its species tint and a thicker colored border.
 * All other cards use neutral theme colors. The colors and icon shape for each card come from
 * speciesLook. The card's label is both its visible text and its accessibility description.
 */
package app.mascotas.ui.features.addPet.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.mascotas.ui.components.BrandShapeIcon
import app.mascotas.ui.components.speciesLook
import app.mascotas.ui.theme.archShape

/**
 * Holds no selection state of its own. A tap only calls onSelected, so the highlight moves only
 * once the caller passes the new value back as especie.
 */
@Composable
fun SpeciesSelector(
    especie: Especie?,
    onSelected: (Especie) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Cards follow enum declaration order. weight(1f) splits the row evenly: with n entries,
        // each card gets (width − 10dp × (n − 1)) / n.
        Especie.entries.forEach { option ->
            val selected = option == especie
            // The look is found by the label text, so renaming a label changes which look applies.
            val look = speciesLook(option.label)

            Surface(
                onClick = { onSelected(option) },
                modifier = Modifier
                    .weight(1f)
                    .height(118.dp)
                    .semantics { contentDescription = option.label },
                shape = archShape(22.dp),
                color = if (selected) look.tint else MaterialTheme.colorScheme.surfaceContainerLowest,
                border = if (selected) {
                    // A 2.5dp border in the species color marks the selected card.
                    BorderStroke(2.5.dp, look.color)
                } else {
                    // Unselected cards get a thinner 1.5dp theme outline.
                    BorderStroke(1.5.dp, MaterialTheme.colorScheme.outlineVariant)
                }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Bottom)
                ) {
                    BrandShapeIcon(
                        shape = look.shape,
                        color = look.color,
                        iconSize = 34.dp
                    )
                    Text(
                        text = option.label,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
