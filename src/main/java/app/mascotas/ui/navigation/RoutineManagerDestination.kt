/*
 * Shows the routine manager, which takes no route argument. Its ViewModel is built only from the
 * pet repository. Selecting a pet opens that pet's detail route, while back pops the stack.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.routines.RoutineManagerScreen
import app.mascotas.ui.features.routines.RoutineManagerViewModel

internal class RoutineManagerDestination(
    private val petRepository: PetRepository,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The factory takes no pet id, so this ViewModel depends only on the repository and is
        // reused across recompositions of this entry rather than rebuilt.
        val vm: RoutineManagerViewModel = viewModel(
            factory = RoutineManagerViewModel.factory(petRepository)
        )
        RoutineManagerScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() },
            onPetClick = { petId -> navController.navigate(NavRoute.PetDetail.createRoute(petId)) }
        )
    }
}
