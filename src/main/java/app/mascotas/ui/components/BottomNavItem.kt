/*
 * Pairs a label and icon with the navigation route it opens.
 */
package app.mascotas.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val label: String,
    val icon: ImageVector,
    val route: String,
)
