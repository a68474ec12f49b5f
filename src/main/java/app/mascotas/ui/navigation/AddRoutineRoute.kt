/*
 * Builds the add-routine destination: it reads the pet id and an optional routine id from the back
 * stack entry, passes them with the repository and context to the AddRoutineViewModel factory, and
 * shows AddRoutineScreen with a back action that pops the navigation stack.
 */
package app.mascotas.ui.navigation

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.addRoutine.AddRoutineScreen
import app.mascotas.ui.features.addRoutine.AddRoutineViewModel

class AddRoutineRoute(
    private val petRepository: PetRepository,
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the entry has no argument bundle, the composable returns and draws nothing.
        val args = backStackEntry.arguments ?: return
        val mascotaId = args.getLong("mascotaId")
        // -1 means there is no existing routine
        val rutinaId = backStackEntry.arguments?.getLong("rutinaId")?.takeIf { it != -1L }
        val factory = AddRoutineViewModel.factory(
            mascotaId = mascotaId,
            rutinaId = rutinaId,
            repository = petRepository,
            context = context
        )
        // viewModel() keeps one instance per owner, so the factory is used only when the instance
        // is first created, and later recompositions reuse that instance.
        val vm: AddRoutineViewModel = viewModel(factory = factory)
        AddRoutineScreen(
            viewModel = vm,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
