/*
 * Builds the add-pet screen for a navigation destination: a view model made from the injected pet
 * repository drives the screen, and its back callback pops to the previous entry.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.addPet.AddPetScreen
import app.mascotas.ui.features.addPet.AddPetViewModel

class AddPetDestination(
    private val petRepository: PetRepository,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The factory runs only when the current view model store has no AddPetViewModel yet, so
        // recompositions reuse one instance.
        val vm: AddPetViewModel = viewModel(
            factory = AddPetViewModel.factory(petRepository),
        )
        AddPetScreen(
            viewModel = vm,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
