package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mascotas.data.local.AppDatabase
import app.mascotas.ui.features.detail.PhotoGalleryScreen
import kotlinx.coroutines.launch

/**
 * Screen for one photo chosen from a gallery. Back and "set as main" pop back here; a delete pops
 * through the screen's own onBack, so every action lands one screen back.
 */
class PhotoGalleryDestination(
    private val navController: NavHostController,
    private val appDatabase: AppDatabase,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Missing arguments fall back to empty strings and index 0 rather than aborting
        // composition.
        val fotosEncoded = backStackEntry.arguments?.getString("fotosEncoded") ?: ""
        val idsEncoded = backStackEntry.arguments?.getString("idsEncoded") ?: ""
        val mascotaId = backStackEntry.arguments?.getLong("mascotaId") ?: 0L
        val initialIndex = backStackEntry.arguments?.getInt("index") ?: 0

        val imageUris = NavRoute.PhotoGallery.decodeFotos(fotosEncoded)
        val imageIds = NavRoute.PhotoGallery.decodeIds(idsEncoded)

        // onSetHero stores heroFotoId on the pet detail's entry before popping, whether the viewer
        // was opened from the detail or from the grid.
        PhotoGalleryScreen(
            fotos = imageUris,
            fotoIds = imageIds,
            initialIndex = initialIndex,
            onBack = {
                navController.popBackStack()
            },
            onDelete = { id, _ ->
                kotlinx.coroutines.MainScope().launch {
                    // MainScope is not tied to this composition, so the delete still runs after
                    // popBackStack removes the screen.
                    deleteFoto(appDatabase, id)
                }
            },
            onSetHero = { fotoId ->
                runCatching { navController.getBackStackEntry(NavRoute.PetDetail.ROUTE_PATTERN) }.getOrNull()
                    ?.savedStateHandle?.set("heroFotoId", fotoId)
                navController.popBackStack()
            },
        )
    }
}
