/*
 * Draws a rounded, selectable chip whose fill, text colour and border all switch on one selected
 * flag. Step3Content uses it for one option among several.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Píldora de selección: rellena con secondary cuando está [selected]; si no, sólo el borde.
 * [leading] va delante del texto (un icono o forma).
 */
@Composable
fun ChoicePill(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
) {
    val colors = MaterialTheme.colorScheme
    // selectable passes the selected state to accessibility services along with the click. The
    // chip never flips selected itself; the caller does that through onClick.
    // RoundedCornerShape(50) is a percentage, so the corners are half the height and the ends are
    // fully round.
    Surface(
        modifier = modifier.selectable(selected = selected, onClick = onClick),
        shape = RoundedCornerShape(50),
        color = if (selected) colors.secondary else colors.surface,
        contentColor = if (selected) colors.onSecondary else colors.onSurface,
        border = if (selected) null else BorderStroke(1.dp, colors.outline),
    ) {
        Row(
            modifier = Modifier.padding(PaddingValues(horizontal = 14.dp, vertical = 10.dp)),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without leading only the text is drawn, and the 6 dp spacing has nothing to
            // separate.
            leading?.invoke()
            Text(label, style = MaterialTheme.typography.labelLarge)
        }
    }
}
