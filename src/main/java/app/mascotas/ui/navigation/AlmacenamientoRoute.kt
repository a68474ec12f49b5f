/*
 * Shows AlmacenamientoScreen and gives it a back action that pops the navigation stack; it reads
 * neither the animation scope nor the back stack entry.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.ui.features.almacenamiento.AlmacenamientoScreen

class AlmacenamientoRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AlmacenamientoScreen(onNavigateBack = { navController.popBackStack() })
    }
}
