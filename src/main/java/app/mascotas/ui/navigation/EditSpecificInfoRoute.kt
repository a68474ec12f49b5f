/*
 * Shows EditSpecificInfoScreen for one pet. The mascotaId argument from the back stack entry goes
 * to the EditSpecificInfoViewModel factory along with the repository, and the screen's back action
 * pops the navigation stack.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.detail.EditSpecificInfoScreen
import app.mascotas.ui.features.detail.EditSpecificInfoViewModel

class EditSpecificInfoRoute(
    private val petRepository: PetRepository,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the entry has no argument bundle, nothing is drawn.
        val args = backStackEntry.arguments ?: return
        // Bundle.getLong returns 0 when the key is absent, so a missing id reaches the factory as
        // 0.
        val mascotaId = args.getLong("mascotaId")
        val vm: EditSpecificInfoViewModel = viewModel(factory = EditSpecificInfoViewModel.factory(mascotaId, petRepository))
        EditSpecificInfoScreen(
            viewModel = vm,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
