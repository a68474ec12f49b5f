/*
 * Shows ElCarteroScreen with a back action that pops the navigation stack and an
 * ElCarteroViewModel obtained without a custom factory.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.ui.features.sync.ElCarteroScreen
import app.mascotas.ui.features.sync.ElCarteroViewModel

class ElCarteroRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This uses the default ViewModel factory, and the same owner returns the same instance on
        // later recompositions.
        val vm: ElCarteroViewModel = viewModel()
        ElCarteroScreen(
            onNavigateBack = { navController.popBackStack() },
            viewModel = vm
        )
    }
}
