/*
 * Shows one pet's meal history. The pet id is read from the back stack entry and passed with the
 * database into the view model factory, and back pops one entry.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.detail.ComidasHistoryScreen
import app.mascotas.ui.features.detail.ComidasHistoryViewModel

class ComidasHistoryDestination(
    private val appDatabase: AppDatabase,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Bundle.getLong gives 0 for a missing key, so this return fires only when the entry has
        // no arguments at all, and then nothing is drawn.
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        val vm: ComidasHistoryViewModel = viewModel(
            factory = ComidasHistoryViewModel.factory(mascotaId, appDatabase),
        )
        ComidasHistoryScreen(
            viewModel = vm,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
