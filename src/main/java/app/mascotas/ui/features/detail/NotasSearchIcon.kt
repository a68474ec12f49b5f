/*
 * Renders a plain search icon, called as NotasSearchIcon(); the null description marks it as
 * decorative.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object NotasSearchIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Search, contentDescription = null)
    }
}
