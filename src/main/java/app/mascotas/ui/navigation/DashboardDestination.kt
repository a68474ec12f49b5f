/*
 * Shows the pet dashboard for one navigation entry: builds its view model from the repository and
 * turns the screen's pet and add-pet clicks into navigation calls.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.dashboard.DashboardScreen
import app.mascotas.ui.features.dashboard.DashboardViewModel

@Composable
fun AnimatedContentScope.DashboardDestination(
    petRepository: PetRepository,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // The factory supplies the repository, and the instance is cached per owning back-stack entry,
    // so recompositions reuse it.
    val petVm: DashboardViewModel = viewModel(
        factory = DashboardViewModel.factory(petRepository)
    )
    DashboardScreen(
        onPetClick = { id -> navController.navigate(NavRoute.PetDetail.createRoute(id)) },
        onAddPetClick = { navController.navigate(NavRoute.AddPet.route) },
        viewModel = petVm
    )
}
