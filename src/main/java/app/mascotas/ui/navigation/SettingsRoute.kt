/*
 * Shows SettingsScreen and wires each of its three entries to its own destination, Notificaciones,
 * Almacenamiento or Apariencia, by pushing that NavRoute route string onto the stack.
 */
package app.mascotas.ui.navigation

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.ui.features.settings.SettingsScreen
import app.mascotas.ui.theme.ThemePrefsStore

class SettingsRoute(
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ThemePrefsStore.load(context)
        // Each route string must match a destination registered in the same NavHost, or navigate
        // throws when the entry is opened.
        SettingsScreen(
            onOpenNotificaciones = { navController.navigate(NavRoute.Notificaciones.route) },
            onOpenAlmacenamiento = { navController.navigate(NavRoute.Almacenamiento.route) },
            onOpenApariencia = { navController.navigate(NavRoute.Apariencia.route) }
        )
    }
}
