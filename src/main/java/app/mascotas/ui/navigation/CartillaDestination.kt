/*
 * Shows the cartilla screen for one pet. The pet id is read from the back stack entry's arguments,
 * and a CartillaViewModel is built from it together with the database and context. The screen's
 * back action pops the navigation stack.
 */
package app.mascotas.ui.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.cartilla.CartillaScreen
import app.mascotas.ui.features.cartilla.CartillaViewModel

internal class CartillaDestination(
    private val appDatabase: AppDatabase,
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Bundle.getLong yields 0 when the key is absent, so this return fires only when the entry
        // has no arguments at all, and then nothing is composed.
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        val vm: CartillaViewModel = viewModel(
            factory = CartillaViewModel.factory(mascotaId, appDatabase, context)
        )
        CartillaScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() }
        )
    }
}
