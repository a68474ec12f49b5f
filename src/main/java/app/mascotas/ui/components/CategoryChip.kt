/*
 * Turns a category's hex color into a dot-and-background color pair and draws it as a rounded
 * chip. The chip shows a small dot and the category name. Five known hex values map to brand
 * colors. Dark theme swaps the background of four of them. Any other value is parsed directly.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.mascotas.ui.theme.Brand
import app.mascotas.ui.theme.LocalDarkTheme

/** Color «con tinte»: punto vivo + fondo suave, legible sobre blanco. */
@Composable
fun categoryLook(hex: String): CategoryLook {
    val dark = LocalDarkTheme.current
    // Uppercasing lets lowercase input such as "#2196f3" match. "#9C27B0" and "#1E88E5" both give
    // violet.
    return when (hex.uppercase()) {
        "#2196F3" -> CategoryLook(
            Brand.Coral,
            if (dark) Color(0xFF4A2548) else Brand.CoralTint,
        )
        "#4CAF50" -> CategoryLook(
            Brand.Mint,
            if (dark) Color(0xFF134C47) else Brand.MintTint,
        )
        "#FF9800" -> CategoryLook(
            Brand.Sun,
            if (dark) Color(0xFF44381C) else Brand.SunTint,
        )
        "#9C27B0", "#1E88E5" -> CategoryLook(
            Brand.Violet,
            if (dark) Color(0xFF2E2D80) else Brand.VioletTint,
        )
        "#757575" -> CategoryLook(
            MaterialTheme.colorScheme.onSurfaceVariant,
            MaterialTheme.colorScheme.surfaceContainer,
        )
        else -> {
            // If parseColor throws on a malformed string, runCatching swallows the error and the
            // fallback is violet. This branch ignores the dark flag.
            val base = runCatching { Color(android.graphics.Color.parseColor(hex)) }
                .getOrDefault(Brand.Violet)
            // The background is the same color at 18% opacity, so it blends with whatever surface
            // lies behind the chip.
            CategoryLook(base, base.copy(alpha = 0.18f))
        }
    }
}

@Composable
fun CategoryChip(nombre: String, hex: String, modifier: Modifier = Modifier) {
    val l = categoryLook(hex)
    // RoundedCornerShape(50) means 50% corners, which gives pill ends. Padding comes after clip
    // and background, so it falls inside the tinted area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(l.tint)
            .padding(start = 10.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(l.dot),
        )
        // The name uses onSurface, not the category color.
        Text(
            nombre,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}
