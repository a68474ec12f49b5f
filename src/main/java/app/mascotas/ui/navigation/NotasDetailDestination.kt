/*
 * Shows the notes list for one pet and routes to the note editor, either without a note id to
 * create a note or with one to edit it. A notaSaved flag in this entry's saved state triggers a
 * one-time reload of the list when the user comes back here.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.detail.NotasDetailScreen
import app.mascotas.ui.features.detail.NotasDetailViewModel

internal class NotasDetailDestination(
    private val appDatabase: AppDatabase,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        val vm: NotasDetailViewModel = viewModel(
            factory = NotasDetailViewModel.factory(mascotaId, appDatabase)
        )
        // Reload the notes once after a note was saved, then clear the flag
        val notaSaved = backStackEntry.savedStateHandle.get<Boolean>("notaSaved")
        if (notaSaved == true) {
            // The effect is keyed on the flag value, so it starts once while the flag stays true.
            // After removal, the next recomposition reads null and skips this block, so returning
            // later without a save does not reload again.
            LaunchedEffect(notaSaved) {
                vm.loadPage(true)
                backStackEntry.savedStateHandle.remove<Boolean>("notaSaved")
            }
        }
        NotasDetailScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() },
            onCreateNota = { navController.navigate(NavRoute.NotaDetail.createRoute(mascotaId)) },
            onEditNota = { notaId -> navController.navigate(NavRoute.NotaDetail.createRoute(mascotaId, notaId)) }
        )
    }
}
