/*
 * Back-arrow icon button that TopBarContent places in the top app bar's navigation slot. Tapping
 * it calls onBack, and the arrow mirrors in right-to-left layouts.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Icono de retroceso de la top bar.
 */
@Composable
internal fun BackNavigationIcon(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
    )
}
