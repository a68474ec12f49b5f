/*
 * Draws a bottom navigation bar with one item per entry of bottomNavItems, and highlights the item
 * whose route equals currentRoute. A tap sends the tapped item to onItemClick, so the caller
 * handles the navigation. Selected icon and indicator colors switch between two color-role pairs
 * based on LocalDarkTheme.
 */
package app.mascotas.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EventRepeat
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.mascotas.ui.navigation.NavRoute
import app.mascotas.ui.theme.LocalDarkTheme

/**
 * Barra de navegación inferior.
 *
 * @param currentRoute Ruta actual.
 * @param onItemClick Callback al seleccionar ítem.
 */
@Composable
fun MascotasBottomBar(currentRoute: String, onItemClick: (BottomNavItem) -> Unit) {
  // Read once per composition, outside the loop, and shared by every item's selected colors.
  val isDark = LocalDarkTheme.current
  NavigationBar(
      containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
      tonalElevation = 0.dp,
  ) {
    // Items render in list order. Selection is exact string equality, so if currentRoute matches
    // no item, no item shows as selected.
    bottomNavItems.forEach { item ->
      val selected = currentRoute == item.route
      // Keyed on onItemClick and item, so the same click lambda is reused across recompositions
      // until the caller passes a new callback instance.
      val onClick = remember(onItemClick, item) { { onItemClick(item) } }

      // Dark theme pairs onSecondary with a secondary indicator, and light theme pairs
      // onSecondaryContainer with secondaryContainer, so the icon always contrasts with its
      // indicator.
      val selectedIconColor: Color =
          if (isDark) MaterialTheme.colorScheme.onSecondary
          else MaterialTheme.colorScheme.onSecondaryContainer
      val selectedIndicatorColor: Color =
          if (isDark) MaterialTheme.colorScheme.secondary
          else MaterialTheme.colorScheme.secondaryContainer

      NavigationBarItem(
          selected = selected,
          onClick = onClick,
          icon = { Icon(imageVector = item.icon, contentDescription = item.label) },
          label = { Text(text = item.label, style = MaterialTheme.typography.labelSmall) },
          colors =
              NavigationBarItemDefaults.colors(
                  selectedIconColor = selectedIconColor,
                  selectedTextColor = MaterialTheme.colorScheme.onSurface,
                  indicatorColor = selectedIndicatorColor,
                  unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                  unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
              ),
      )
    }
  }
}

/**
 * List order sets display order, and each route must equal the string passed as currentRoute for
 * its item to appear selected.
 */
val bottomNavItems =
    listOf(
        BottomNavItem(
            label = "Mascotas",
            icon = Icons.Default.Pets,
            route = NavRoute.Dashboard.route,
        ),
        BottomNavItem(
            label = "Rutinas",
            icon = Icons.Default.EventRepeat,
            route = NavRoute.RoutineManager.route,
        ),
        BottomNavItem(
            label = "Ajustes",
            icon = Icons.Default.Settings,
            route = NavRoute.Settings.route,
        ),
    )
