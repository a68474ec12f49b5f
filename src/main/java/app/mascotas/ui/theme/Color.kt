/*
 * Builds the app's Material 3 color scheme from a chosen palette and a light/dark flag. accentFor
 * maps each palette and theme to an Accent of four colors. mascotasColorScheme places that accent
 * in the four secondary roles of a fixed light or dark scheme. Every other role (primary,
 * tertiary, surfaces, outlines, error) depends only on the theme flag and is the same for all
 * palettes. Nothing is cached, so each call builds a new ColorScheme.
 */
package app.mascotas.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/** Colores de acento de cada paleta, distintos en tema claro y oscuro. */
private fun accentFor(scheme: MascotasColorScheme, dark: Boolean): Accent {
    // In dark theme, main keeps each palette's base brand color with Indigo text on it. Tint is a
    // per-palette literal color, and its text is always Canvas.
    if (dark) {
        // The when lists all four enum values and has no else branch. Adding a value to
        // MascotasColorScheme therefore stops compilation here, and in the light branch below,
        // until it has an accent.
        return when (scheme) {
            MascotasColorScheme.Violeta -> Accent(Brand.Violet, Brand.Indigo, Color(0xFF2E2D80), Brand.Canvas)
            MascotasColorScheme.Coral -> Accent(Brand.Coral, Brand.Indigo, Color(0xFF4A2548), Brand.Canvas)
            MascotasColorScheme.Sol -> Accent(Brand.Sun, Brand.Indigo, Color(0xFF44381C), Brand.Canvas)
            MascotasColorScheme.Menta -> Accent(Brand.Mint, Brand.Indigo, Color(0xFF134C47), Brand.Canvas)
        }
    }
    // In light theme, tint is the matching Brand tint color, and its text is always Indigo.
    // Violeta is the only palette whose main is VioletStrong with White text on it. The others
    // keep their base color with Indigo text.
    return when (scheme) {
        MascotasColorScheme.Violeta -> Accent(Brand.VioletStrong, Color.White, Brand.VioletTint, Brand.Indigo)
        MascotasColorScheme.Coral -> Accent(Brand.Coral, Brand.Indigo, Brand.CoralTint, Brand.Indigo)
        MascotasColorScheme.Sol -> Accent(Brand.Sun, Brand.Indigo, Brand.SunTint, Brand.Indigo)
        MascotasColorScheme.Menta -> Accent(Brand.Mint, Brand.Indigo, Brand.MintTint, Brand.Indigo)
    }
}

/**
 * Example: (Coral, false) gives secondary Brand.Coral, onSecondary Brand.Indigo,
 * secondaryContainer Brand.CoralTint and onSecondaryContainer Brand.Indigo. Primary stays
 * Brand.Indigo on Canvas.
 */
fun mascotasColorScheme(scheme: MascotasColorScheme, darkTheme: Boolean): ColorScheme {
    // The accent is resolved once with the same darkTheme flag, so its colors always match the
    // branch chosen below.
    val accent = accentFor(scheme, darkTheme)
    // Dark primary is Brand.Sun, so with the Sol palette, primary and secondary are the same
    // color.
    return if (darkTheme) {
        // Superficies navy profundas; el acento elegido ocupa los roles secondary.
        darkColorScheme(
            primary = Brand.Sun,
            onPrimary = Brand.Indigo,
            primaryContainer = Color(0xFF3A47A0),
            onPrimaryContainer = Brand.Canvas,

            secondary = accent.main,
            onSecondary = accent.onMain,
            secondaryContainer = accent.tint,
            onSecondaryContainer = accent.onTint,

            tertiary = Color(0xFFA9A4FF),
            onTertiary = Brand.Indigo,
            tertiaryContainer = Color(0xFF2E2D80),
            onTertiaryContainer = Brand.Canvas,

            background = Brand.Night,
            onBackground = Brand.Canvas,
            surface = Brand.Night,
            onSurface = Brand.Canvas,
            surfaceVariant = Color(0xFF1D2466),
            onSurfaceVariant = Color(0xFFC8CBEF),
            surfaceContainerLowest = Color(0xFF0C1030),
            surfaceContainerLow = Color(0xFF171D55),
            surfaceContainer = Color(0xFF1A2058),
            surfaceContainerHigh = Color(0xFF1D2466),
            surfaceContainerHighest = Color(0xFF262E78),
            surfaceDim = Color(0xFF0C1030),
            surfaceBright = Color(0xFF262E78),
            inverseSurface = Brand.Canvas,
            inverseOnSurface = Brand.Indigo,
            inversePrimary = Brand.Indigo,
            outline = Color(0xFF8A8FB8),
            outlineVariant = Color(0xFF2F3787),

            error = Color(0xFFFF8A80),
            onError = Color(0xFF4A0A06),
            errorContainer = Color(0xFF7A1F18),
            onErrorContainer = Brand.CoralTint,
            surfaceTint = Brand.Sun,
        )
    } else {
        // Superficies cálidas sobre el canvas; el acento elegido ocupa los roles secondary.
        lightColorScheme(
            primary = Brand.Indigo,
            onPrimary = Brand.Canvas,
            primaryContainer = Brand.VioletTint,
            onPrimaryContainer = Brand.Indigo,

            secondary = accent.main,
            onSecondary = accent.onMain,
            secondaryContainer = accent.tint,
            onSecondaryContainer = accent.onTint,

            tertiary = Brand.VioletStrong,
            onTertiary = Color.White,
            tertiaryContainer = Brand.VioletTint,
            onTertiaryContainer = Brand.Indigo,

            background = Brand.Canvas,
            onBackground = Brand.Indigo,
            surface = Brand.Canvas,
            onSurface = Brand.Indigo,
            surfaceVariant = Color(0xFFF4EBDB),
            onSurfaceVariant = Brand.IndigoSoft,
            surfaceContainerLowest = Color.White,
            surfaceContainerLow = Color(0xFFFBF4E8),
            surfaceContainer = Color(0xFFF4EBDB),
            surfaceContainerHigh = Color(0xFFEDE2CF),
            surfaceContainerHighest = Color(0xFFE6DAC4),
            surfaceDim = Color(0xFFEDE2CF),
            surfaceBright = Brand.Canvas,
            inverseSurface = Brand.Indigo,
            inverseOnSurface = Brand.Canvas,
            inversePrimary = Brand.Sun,
            outline = Color(0xFF8A8FB8),
            outlineVariant = Color(0xFFEDE4D3),

            error = Color(0xFFC73E33),
            onError = Color.White,
            errorContainer = Brand.CoralTint,
            onErrorContainer = Color(0xFF7A1F18),
            surfaceTint = Brand.Indigo,
        )
    }
}
