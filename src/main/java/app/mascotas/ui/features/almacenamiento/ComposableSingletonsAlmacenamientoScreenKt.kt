package app.mascotas.ui.features.almacenamiento

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * ComposableSingletons for AlmacenamientoScreen.kt
 *
 * This file contains the composable lambdas of the screen that capture nothing,
 * kept as singletons so they are not recreated on every composition.
 */
internal object ComposableSingletonsAlmacenamientoScreenKt {

    /**
     * Screen title. It uses the theme's headlineMedium, so it follows typography changes in
     * MaterialTheme.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            "Almacenamiento",
            style = MaterialTheme.typography.headlineMedium
        )
    }

    /**
     * Back icon with the same description as the add-routine screen's, kept as its own instance.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Volver"
        )
    }

    // Content of the button that clears the cache
    internal val limpiarCacheLabel: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.DeleteSweep,
            null,
            Modifier.size(20.dp)
        )
        Text(
            "Limpiar caché",
            Modifier.padding(start = 8.dp)
        )
    }
}
