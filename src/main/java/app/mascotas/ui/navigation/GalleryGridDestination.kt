/*
 * Shows a pet's photo grid and opens the single-photo viewer from it. The grid view model is built
 * from the pet id and the database, and a tapped photo turns the grid's lists into a PhotoGallery
 * route.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.detail.GalleryGridScreen
import app.mascotas.ui.features.detail.GalleryGridViewModel

class GalleryGridDestination(
    private val appDatabase: AppDatabase,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // With null arguments the destination renders nothing; a missing key reads as 0.
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: return
        val vm: GalleryGridViewModel = viewModel(
            factory = GalleryGridViewModel.factory(mascotaId, appDatabase),
        )
        // The click passes every URI and id plus the tapped index, so the viewer opens on that
        // photo; createRoute encodes the lists into the path and PhotoGalleryDestination decodes
        // them back.
        GalleryGridScreen(
            viewModel = vm,
            onPhotoClick = { uris, ids, index ->
                navController.navigate(
                    NavRoute.PhotoGallery.createRoute(uris, ids, mascotaId, index),
                )
            },
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
