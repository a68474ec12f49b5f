/*
 * Builds the app's navigation shell, a Scaffold wrapping a NavHost that starts at the dashboard.
 * The bottom bar appears only while the current route is one of the bottomNavItems routes. The
 * current route is read as state from the back stack, so each navigation recomposes the Scaffold
 * and can show or hide the bar. Each destination gets its shared dependencies from here: the
 * repository, the navController, the database instance and, for some routes, the context or the
 * theme callback. Routes with path arguments declare typed navArguments, so their back stack
 * entries carry already-parsed values.
 */
package app.mascotas.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import app.mascotas.data.local.AppDatabase
import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.components.MascotasBottomBar
import app.mascotas.ui.components.bottomNavItems
import app.mascotas.ui.theme.ThemePrefs

@Composable
fun MascotasNavHost(
    navController: NavHostController,
    petRepository: PetRepository,
    onThemeChanged: (ThemePrefs) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Taken from the composition so the settings, appearance, health booklet and new-routine
    // destinations get a Context without looking it up themselves.
    val context = LocalContext.current
    // Fetched on every recomposition of this function and handed to the destinations that take the
    // database alongside or instead of petRepository.
    val appDatabase = AppDatabase.getInstance(context)

    // For routes with arguments this is the declared pattern, for example PetDetail.ROUTE_PATTERN,
    // not the filled-in path. It is null until the graph has a current entry.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // A route only shows the bar when its string equals an item route exactly. Argument-pattern
    // routes therefore hide it unless a bottom item uses that same pattern.
    val showBottomBar = bottomNavItems.any { it.route == currentRoute }

    Scaffold(
        bottomBar = {
            if (showBottomBar) {
                // The elvis fallback only satisfies a non-null String parameter. A null route
                // already makes showBottomBar false unless an item's route is itself null.
                MascotasBottomBar(currentRoute ?: "") { item ->
                    navController.navigate(item.route) {
                        // Clears everything above the dashboard and saves that state before
                        // switching tabs. Without it, each tab tap would stack another screen onto
                        // the back stack.
                        popUpTo(NavRoute.Dashboard.route) { saveState = true }
                        // Tapping the tab that is already showing reuses the top entry instead of
                        // pushing a duplicate.
                        launchSingleTop = true
                        // Brings back the state saved by an earlier popUpTo with saveState for the
                        // same route, such as scroll position or nested screens.
                        restoreState = true
                    }
                }
            }
        },
        modifier = modifier
    ) { paddingValues ->
    NavHost(
        navController    = navController,
        startDestination = NavRoute.Dashboard.route,
        modifier         = Modifier.padding(paddingValues)
    ) {

        composable(NavRoute.Dashboard.route) {
            // Dashboard and PetDetail are composables that take the back stack entry directly.
            DashboardDestination(petRepository, navController, it)
        }
        composable(NavRoute.AddPet.route) {
            // Most destinations are factory calls whose result is invoked with the
            // AnimatedContentScope receiver and the back stack entry. The factory runs again on
            // each recomposition of this block.
            AddPetDestination(petRepository, navController)(this, it)
        }

        composable(NavRoute.RoutineManager.route) {
            RoutineManagerDestination(petRepository, navController).invoke(this, it)
        }

        composable(NavRoute.ElCartero.route) {
            ElCarteroRoute(navController)(this, it)
        }

        // ── Ajustes ──────────────────────────────────────────────────────────
        composable(NavRoute.Settings.route) {
            SettingsRoute(context, navController)(this, it)
        }
        composable(NavRoute.Apariencia.route) {
            AparienciaRoute(context, onThemeChanged, navController)(this, it)
        }
        composable(NavRoute.Notificaciones.route) {
            NotificacionesRoute(navController)(this, it)
        }
        composable(NavRoute.Almacenamiento.route) {
            AlmacenamientoRoute(navController)(this, it)
        }

        // ── Detalle ──────────────────────────────────────────────────────────
        composable(
            route = NavRoute.PetDetail.ROUTE_PATTERN,
            arguments = listOf(navArgument("petId") { type = NavType.LongType })
        ) {
            // petId is declared LongType, so a path segment that does not parse as a Long fails to
            // match this route.
            PetDetailDestination(petRepository, appDatabase, navController, it)
        }

        // ── Galería ──────────────────────────────────────────────────────────
        composable(
            route = NavRoute.PhotoGallery.ROUTE_PATTERN,
            arguments = listOf(
                navArgument("fotosEncoded") { type = NavType.StringType },
                navArgument("idsEncoded")   { type = NavType.StringType },
                navArgument("mascotaId")    { type = NavType.LongType; defaultValue = 0L },
                navArgument("index")        { type = NavType.IntType }
            )
        ) { PhotoGalleryDestination(navController, appDatabase)(this, it) }

        // ── Galería Grid ─────────────────────────────────────────────────────
        composable(
            route = NavRoute.GalleryGrid.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { GalleryGridDestination(appDatabase, navController)(this, it) }

        // ── Comidas ──────────────────────────────────────────────────────────
        composable(
            route = NavRoute.ComidasHistory.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { ComidasHistoryDestination(appDatabase, navController)(this, it) }

        // ── Peso ─────────────────────────────────────────────────────────────
        composable(
            route = NavRoute.WeightHistory.ROUTE_PATTERN,
            arguments = listOf(navArgument("petId") { type = NavType.LongType })
        ) {
            // WeightHistory and PetDetail name their argument petId, while the other per-pet
            // routes use mascotaId. A navigate call must use the name in that route's pattern.
            // Arguments with defaultValue below, notaId and rutinaId (-1L) and the gallery's
            // mascotaId (0L), may be left out when navigating. The destination then reads the
            // default.
            WeightHistoryDestination(petRepository, appDatabase, navController)(this, it)
        }

        // ── Notas ────────────────────────────────────────────────────────────
        composable(
            route = NavRoute.NotaDetail.ROUTE_PATTERN,
            arguments = listOf(
                navArgument("mascotaId") { type = NavType.LongType },
                navArgument("notaId")    { type = NavType.LongType; defaultValue = -1L }
            )
        ) { NotaDetailDestination(appDatabase, navController)(this, it) }

        // ── Rutinas detalle ───────────────────────────────────────────────────
        composable(
            route = NavRoute.RutinasDetail.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { RutinasDetailDestination(appDatabase, navController).invoke(this, it) }

        // ── Notas detalle ─────────────────────────────────────────────────────
        composable(
            route = NavRoute.NotasDetail.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { NotasDetailDestination(appDatabase, navController).invoke(this, it) }

        // ── Genealogía ────────────────────────────────────────────────────────
        composable(
            route = NavRoute.Genealogia.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { GenealogiaDestination(appDatabase, navController).invoke(this, it) }

        // ── Cartilla ─────────────────────────────────────────────────────────
        composable(
            route = NavRoute.Cartilla.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { CartillaDestination(appDatabase, context, navController).invoke(this, it) }

        // ── Editar info ───────────────────────────────────────────────────────
        composable(
            route = NavRoute.EditSpecificInfo.ROUTE_PATTERN,
            arguments = listOf(navArgument("mascotaId") { type = NavType.LongType })
        ) { EditSpecificInfoRoute(petRepository, navController)(this, it) }

        // ── Nueva Rutina ──────────────────────────────────────────────────────
        composable(
            route = NavRoute.AddRoutine.ROUTE_PATTERN,
            arguments = listOf(
                navArgument("mascotaId") { type = NavType.LongType },
                navArgument("rutinaId")  { type = NavType.LongType; defaultValue = -1L }
            )
        ) { AddRoutineRoute(petRepository, context, navController)(this, it) }
    }   // end NavHost
    }   // end Scaffold content
}
