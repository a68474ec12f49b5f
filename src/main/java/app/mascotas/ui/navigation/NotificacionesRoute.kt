/*
 * Shows NotificacionesScreen with two navigation actions: going back pops the stack, and opening
 * ElCartero pushes the route string from NavRoute.ElCartero onto the navigation stack.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.ui.features.notificaciones.NotificacionesScreen

class NotificacionesRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        NotificacionesScreen(
            onNavigateBack = { navController.popBackStack() },
            onOpenElCartero = { navController.navigate(NavRoute.ElCartero.route) }
        )
    }
}
