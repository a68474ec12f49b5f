package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.mascotas.domain.model.Rutina

/**
 * Contenido de la fila deslizable de una rutina; tocarla la abre para editarla.
 */
@Composable
internal fun RowScope.PetDetailRutinaContent(onRutinaClick: (Rutina) -> Unit, rutina: Rutina) {
    RutinaSwipeContent({ onRutinaClick(rutina) }, rutina)(this)
}
