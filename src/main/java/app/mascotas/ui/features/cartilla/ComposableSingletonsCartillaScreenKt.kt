package app.mascotas.ui.features.cartilla

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Contenido del botón de borrado de cada foto del pasaporte, creado una sola vez y compartido.
 */
internal object ComposableSingletonsCartillaScreenKt {
    val removeLabel: @Composable RowScope.() -> Unit = @Composable { RemoveLabel() }
}
