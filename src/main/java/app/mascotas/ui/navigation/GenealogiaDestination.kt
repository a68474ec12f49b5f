/*
 * Shows the genealogy screen for one pet, building its ViewModel from the pet id argument and the
 * database. Tapping a related pet pushes that pet's detail route on top of this one, and back pops
 * the stack.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.detail.GenealogiaScreen
import app.mascotas.ui.features.detail.GenealogiaViewModel

internal class GenealogiaDestination(
    private val appDatabase: AppDatabase,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        // viewModel() returns the instance already held by the current store owner on
        // recomposition, so the factory runs only the first time.
        val vm: GenealogiaViewModel = viewModel(
            factory = GenealogiaViewModel.factory(mascotaId, appDatabase)
        )
        GenealogiaScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() },
            onPetClick = { petId -> navController.navigate(NavRoute.PetDetail.createRoute(petId)) }
        )
    }
}
