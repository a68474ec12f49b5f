/*
 * Shows one pet's routines and opens the add-routine route in two forms: with only the pet id to
 * create a routine, or with the pet id and a routine id to edit one. The pet id comes from the
 * entry's arguments and also feeds the ViewModel factory.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.rutinas.RutinasDetailScreen
import app.mascotas.ui.features.rutinas.RutinasDetailViewModel

internal class RutinasDetailDestination(
    private val appDatabase: AppDatabase,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The id is read once here so that the ViewModel and both add and edit callbacks target
        // the same pet.
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        val vm: RutinasDetailViewModel = viewModel(
            factory = RutinasDetailViewModel.factory(mascotaId, appDatabase)
        )
        RutinasDetailScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() },
            onAddRoutine = { navController.navigate(NavRoute.AddRoutine.createRoute(mascotaId)) },
            onEditRoutine = { routineId -> navController.navigate(NavRoute.AddRoutine.createRoute(mascotaId, routineId)) }
        )
    }
}
