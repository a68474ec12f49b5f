/*
 * Bundles a display label, two colors and a BrandShape into one value with structural equality.
 */
package app.mascotas.ui.components

import androidx.compose.ui.graphics.Color

data class SpeciesLook(
    val label: String,
    val color: Color,
    val tint: Color,
    val shape: BrandShape,
)
