package app.mascotas.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Paleta de marca.
 *
 *  - [Canvas]: fondo claro cálido.
 *  - [Indigo]/[IndigoSoft]/[Night]: índigo/navy oscuros.
 *  - [Coral]/[Sun]/[Mint]/[Violet] + tints: el multicolor puntual.
 */
object Brand {
    val Indigo = Color(0xFF1F2A6B)
    val IndigoSoft = Color(0xFF4A5090)
    val Canvas = Color(0xFFFFFBF4)
    val Night = Color(0xFF121744)
    val Coral = Color(0xFFFF6B5E)
    val Sun = Color(0xFFFFC940)
    val Mint = Color(0xFF2EC4A8)
    val Violet = Color(0xFF6C63FF)
    /**
     * VioletStrong, not Violet, is the light Violeta accent, inked in white.
     */
    val VioletStrong = Color(0xFF5A51F0)
    /**
     * These tints become the light theme's secondaryContainer, always inked with Indigo.
     */
    val CoralTint = Color(0xFFFFE1DD)
    val SunTint = Color(0xFFFFF1C2)
    val MintTint = Color(0xFFD8F5EE)
    val VioletTint = Color(0xFFE4E1FF)
}
