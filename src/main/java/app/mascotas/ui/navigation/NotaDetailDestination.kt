/*
 * Opens the note detail screen for a pet and an optional note id, and on leaving sets notaSaved on
 * the previous back stack entry before popping.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.detail.NotaDetailScreen
import app.mascotas.ui.features.detail.NotaDetailViewModel

class NotaDetailDestination(
    private val appDatabase: AppDatabase,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        // -1 means no note and becomes null, so notaId 7 reaches the factory as 7 and -1 as null.
        val notaId = backStackEntry.arguments?.getLong("notaId")
            ?.takeIf { it != -1L }

        val vm: NotaDetailViewModel = viewModel(
            factory = NotaDetailViewModel.factory(mascotaId, notaId, appDatabase),
        )
        // The flag is written before popBackStack, while previousBackStackEntry is still the
        // screen being returned to. Every back callback sets it, and with no previous entry only
        // the pop runs.
        NotaDetailScreen(
            viewModel = vm,
            onNavigateBack = {
                navController.previousBackStackEntry
                    ?.savedStateHandle?.set("notaSaved", true)
                navController.popBackStack()
            },
        )
    }
}
