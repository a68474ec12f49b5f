/*
 * Shows AparienciaScreen with the theme preferences loaded from ThemePrefsStore. When the user
 * picks new preferences, it saves them to the store first and then passes them to onThemeChanged.
 */
package app.mascotas.ui.navigation

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.ui.features.apariencia.AparienciaScreen
import app.mascotas.ui.theme.ThemePrefs
import app.mascotas.ui.theme.ThemePrefsStore

class AparienciaRoute(
    private val context: Context,
    private val onThemeChanged: (ThemePrefs) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This is read from the store each time the composable runs and is not kept in remembered
        // state.
        val prefs = ThemePrefsStore.load(context)
        AparienciaScreen(
            currentPrefs = prefs,
            onPrefsChanged = { newPrefs ->
                ThemePrefsStore.save(context, newPrefs)
                onThemeChanged(newPrefs)
            },
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
