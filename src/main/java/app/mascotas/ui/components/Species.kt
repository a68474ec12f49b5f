/*
 * Maps free-text species names to a display look made of a label, accent color, tint and brand
 * shape, choosing the tint by the dark-theme flag. SpeciesChip takes a look from speciesLook and
 * paints a tinted pill that holds BrandShapeIcon and the label. BrandShapeIcon parses the shape's
 * path string once per shape and scales it from a 32-unit grid to the requested size.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.mascotas.ui.theme.Brand
import app.mascotas.ui.theme.LocalDarkTheme

/** Apariencia de una especie por su texto. */
@Composable
fun speciesLook(s: String?): SpeciesLook {
    val dark = LocalDarkTheme.current
    return when {
        // Matching ignores case and also accepts substrings, so "Perro mestizo" gets the Perro
        // look. This branch comes first, so text containing both words counts as a dog.
        s.equals("Perro", true) || s?.contains("perro", true) == true ->
            SpeciesLook("Perro", Brand.Coral, if (dark) Color(0xFF4A2548) else Brand.CoralTint, BrandShape.Circle)
        s.equals("Gato", true) || s?.contains("gato", true) == true ->
            SpeciesLook("Gato", Brand.Sun, if (dark) Color(0xFF44381C) else Brand.SunTint, BrandShape.Triangle)
        else -> {
            // Null or blank text is labelled "Otro". Any other unmatched text keeps its own
            // wording as the label.
            val label = s?.takeIf { it.isNotBlank() } ?: "Otro"
            SpeciesLook(label, Brand.Mint, if (dark) Color(0xFF134C47) else Brand.MintTint, BrandShape.Square)
        }
    }
}

/** Apariencia fija de "Externo". */
@Composable
fun externalLook(): SpeciesLook {
    val dark = LocalDarkTheme.current
    return SpeciesLook("Externo", Brand.Violet, if (dark) Color(0xFF2E2D80) else Brand.VioletTint, BrandShape.Diamond)
}

/** La forma de marca dibujada sobre un lienzo de 32×32, como icono pequeño. */
@Composable
fun BrandShapeIcon(shape: BrandShape, color: Color, modifier: Modifier = Modifier, iconSize: Dp = 20.dp) {
    // The parsed path is remembered per shape, so recomposition reuses it until the shape changes.
    val path = remember(shape) { PathParser().parsePathString(shape.path).toPath() }
    Canvas(modifier.size(iconSize)) {
        // This is the scale factor from the 32-unit grid to canvas pixels. For example, a 20.dp
        // icon at density 2 is 40px wide, so s is 1.25.
        val s = size.width / 32f
        withTransform({ scale(s, s, pivot = Offset.Zero) }) {
            drawPath(path, color)
            // A second pass strokes the same outline with round joins, which slightly enlarges and
            // softens the filled shape. The stroke sits inside the scale, so its width of 2 is in
            // grid units.
            drawPath(path, color, style = Stroke(width = 2f, join = StrokeJoin.Round))
        }
    }
}

/** Etiqueta por especie: pastilla tintada con la forma de marca en su color. */
@Composable
fun SpeciesChip(s: String?, modifier: Modifier = Modifier) {
    // The look is read per composition, so the chip follows changes to the dark theme.
    val look = speciesLook(s)
    Row(
        modifier
            .clip(RoundedCornerShape(50))
            .background(look.tint)
            .padding(start = 8.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        BrandShapeIcon(look.shape, look.color, iconSize = 14.dp)
        Text(look.label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}
