/*
 * Draws a filled calendar icon.
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun CalendarIcon() {
    // A null content description leaves the icon unannounced by accessibility services, so it
    // counts as decorative.
    Icon(Icons.Filled.CalendarToday, contentDescription = null)
}
