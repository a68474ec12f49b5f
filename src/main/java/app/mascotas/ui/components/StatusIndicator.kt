/*
 * Draws a small round dot followed by a text label in one row, where only the dot's color depends
 * on the IndicatorStatus and the label always uses the theme's onSurface color.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.mascotas.ui.theme.Brand

@Composable
fun StatusIndicator(
    status: IndicatorStatus,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Inactive and active read the Material color scheme, while pending uses Brand.Sun instead of
    // a scheme color.
    val dot = when (status) {
        IndicatorStatus.INACTIVE -> MaterialTheme.colorScheme.outline
        IndicatorStatus.ACTIVE -> MaterialTheme.colorScheme.secondary
        IndicatorStatus.PENDING -> Brand.Sun
    }

    // The caller's modifier applies to the whole row, with 6dp between dot and label and both
    // centered vertically.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping to CircleShape before background makes the 8dp box paint as a circle rather
        // than a square.
        Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(dot))
        Text(text = label, color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium)
    }
}
