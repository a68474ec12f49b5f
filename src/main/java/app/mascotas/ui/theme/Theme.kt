/*
 * Wraps content in the app's Material 3 theme: colors come from mascotasColorScheme for the
 * palette and dark flag, the hosting window's status bar icons are set to contrast with it, and
 * the dark flag is published through LocalDarkTheme around MaterialTheme.
 */
package app.mascotas.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Indica si el tema activo es oscuro.
 */
val LocalDarkTheme = staticCompositionLocalOf { false }

@Composable
fun MascotasTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    scheme: MascotasColorScheme = MascotasColorScheme.Violeta,
    content: @Composable () -> Unit,
) {
    val colorScheme = mascotasColorScheme(scheme, darkTheme)

    // Iconos de la status bar claros u oscuros según el tema.
    val view = LocalView.current
    // Tool previews run in edit mode with no Activity window, so the status bar step is skipped
    // there.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // A light status bar means dark icons, so it is turned on only for a light theme.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    CompositionLocalProvider(LocalDarkTheme provides darkTheme) {
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = MascotasShapes,
            typography = MascotasTypography,
            content = content,
        )
    }
}
