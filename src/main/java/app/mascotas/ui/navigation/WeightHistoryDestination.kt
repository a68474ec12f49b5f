/*
 * Shows a pet's weight history. The pet id is read under the key petId, the view model is built
 * from both the pet repository and the database, and back pops one entry.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mascotas.data.local.AppDatabase
import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.detail.WeightHistoryScreen
import app.mascotas.ui.features.detail.WeightHistoryViewModel

class WeightHistoryDestination(
    private val petRepository: PetRepository,
    private val appDatabase: AppDatabase,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A null arguments bundle skips drawing, while a missing key gives 0.
        val petId = backStackEntry.arguments?.getLong("petId") ?: return
        val vm: WeightHistoryViewModel = viewModel(
            factory = WeightHistoryViewModel.factory(petId, petRepository, appDatabase),
        )
        WeightHistoryScreen(
            viewModel = vm,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
