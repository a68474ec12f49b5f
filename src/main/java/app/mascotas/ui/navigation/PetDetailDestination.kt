/*
 * Renders the pet detail screen for the pet id carried in the navigation arguments, and wires its
 * many callbacks to routes for routines, notes, photos, weight, feeding and other pet sections. It
 * also applies a hero-photo choice left in this entry's saved state: the view model receives the
 * photo id once, and the key is then cleared. Nothing is drawn when the entry has no arguments.
 */
package app.mascotas.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.mascotas.data.local.AppDatabase
import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.detail.PetDetailScreen
import app.mascotas.ui.features.detail.PetDetailViewModel

@Composable
fun AnimatedContentScope.PetDetailDestination(
    petRepository: PetRepository,
    appDatabase: AppDatabase,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Bundle.getLong yields 0 when the key is absent, so null here only means the arguments bundle
    // itself is missing.
    val petId = backStackEntry.arguments?.getLong("petId")
    if (petId != null) {
        // Keyed to this back-stack entry, so the same view model survives recomposition and
        // returns from screens pushed on top.
        val petVm: PetDetailViewModel = viewModel(
            factory = PetDetailViewModel.factory(petId, petRepository, appDatabase)
        )

        // Read on every composition, so whichever screen writes this key into the entry's saved
        // state hands a chosen photo back here.
        val newHeroFotoId = backStackEntry.savedStateHandle.get<Long>("heroFotoId")
        if (newHeroFotoId != null && newHeroFotoId > 0) {
            // Keyed on the id, the effect runs once per new value: if 7 arrives,
            // setGalleryPhotoAsHero(7) runs, and removing the key makes the next read null, so it
            // is not applied again.
            LaunchedEffect(newHeroFotoId) {
                petVm.setGalleryPhotoAsHero(newHeroFotoId)
                backStackEntry.savedStateHandle.remove<Long>("heroFotoId")
            }
        }

        // The edit and photo callbacks reread petId from the arguments with a zero fallback, while
        // the other callbacks take the id the screen passes in.
        PetDetailScreen(
            viewModel = petVm,
            onBackClick = { navController.popBackStack() },
            onAddRoutine = {
                navController.navigate(NavRoute.AddRoutine.createRoute(petId))
            },
            onEditRoutine = { routineId ->
                navController.navigate(NavRoute.AddRoutine.createRoute(backStackEntry.arguments?.getLong("petId") ?: 0, routineId))
            },
            onEditSpecificInfo = { petId ->
                navController.navigate(NavRoute.EditSpecificInfo.createRoute(petId))
            },
            onPhotoClick = { fotos, index ->
                val fotoIds = petVm.uiState.value.fotoEntities.map { it.id }
                val petId = backStackEntry.arguments?.getLong("petId") ?: 0L
                navController.navigate(NavRoute.PhotoGallery.createRoute(fotos, fotoIds, petId, index))
            },
            onWeightChartClick = { petId ->
                navController.navigate(NavRoute.WeightHistory.createRoute(petId))
            },
            onAddNoteClick = { petId -> navController.navigate(NavRoute.NotaDetail.createRoute(petId)) },
            onEditNoteClick = { notaId ->
                navController.navigate(NavRoute.NotaDetail.createRoute(backStackEntry.arguments?.getLong("petId") ?: 0L, notaId))
            },
            onAddPhotoClick = { petId ->
                navController.navigate(NavRoute.GalleryGrid.createRoute(petId))
            },
            onAddFeedingClick = { petId ->
                navController.navigate(NavRoute.ComidasHistory.createRoute(petId))
            },
            onAddVaccineClick = { petId ->
                navController.navigate(NavRoute.RutinasDetail.createRoute(petId))
            },
            onAddMedicalNoteClick = { petId ->
                navController.navigate(NavRoute.NotasDetail.createRoute(petId))
            },
            onAddGenealogyClick = { petId ->
                navController.navigate(NavRoute.Genealogia.createRoute(petId))
            },
            onAddCartillaClick = { petId ->
                navController.navigate(NavRoute.Cartilla.createRoute(petId))
            },
            onAddNutriblinkClick = { },
            onGoToPetClick = { childPetId ->
                navController.navigate(NavRoute.PetDetail.createRoute(childPetId))
            },
            onEditBreederClick = { },
            onDeleteBreederClick = { },
            onAddChildClick = {
                navController.navigate(NavRoute.AddPet.route)
            }
        )
    }
}
