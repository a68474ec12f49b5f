/*
 * Draws a row of pill-shaped options, one per Genero entry, and highlights the entry equal to the
 * passed genero. The composable keeps no selection of its own. A tap only reports that option
 * through onSelected, so the highlight moves only when the caller passes the new value back as
 * genero. A null genero leaves every option unhighlighted.
 */
package app.mascotas.ui.features.addPet.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Selector segmentado en forma de píldora para elegir género Macho / Hembra.
 */
@Composable
fun GenderSelector(
    genero: Genero?,
    onSelected: (Genero) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Options come from the enum entries. Any value other than MACHO is labelled Hembra by the
        // text below.
        Genero.entries.forEach { option ->
            val selected = option == genero
            // The selected option uses the secondary container with a primary border. The others
            // stay on the lowest surface with a faint outline.
            val container = if (selected) MaterialTheme.colorScheme.secondaryContainer
                            else MaterialTheme.colorScheme.surfaceContainerLowest
            val border = if (selected) MaterialTheme.colorScheme.primary
                         else MaterialTheme.colorScheme.outlineVariant
            // Weight 1f splits the width left after the 12 dp gaps equally among the options. The
            // 50 percent corner radius makes each option a pill.
            Surface(
                onClick = { onSelected(option) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(50),
                color = container,
                border = BorderStroke(1.dp, border),
            ) {
                Text(
                    text = if (option == Genero.MACHO) "Macho" else "Hembra",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 14.dp),
                    color = if (selected) MaterialTheme.colorScheme.onSecondaryContainer
                            else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
