/*
 * Draws a small "Quitar" pill: white labelMedium text on a 55%-opaque black background with fully
 * rounded ends.
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.RemoveLabel() {
    // Background comes before padding, so the dark pill also covers the 8dp horizontal and 2dp
    // vertical padding. RoundedCornerShape(50) rounds each corner by half the shorter side, which
    // gives semicircular ends.
    Text(
        "Quitar",
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelMedium,
        color = Color.White,
    )
}
