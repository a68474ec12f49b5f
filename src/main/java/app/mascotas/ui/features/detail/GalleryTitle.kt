package app.mascotas.ui.features.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Título de la top bar mostrando posición actual / total.
 */
@Composable
internal fun GalleryTitle(
    pagerState: PagerState,
    fotos: List<String>
) = Text(
    text = "${pagerState.currentPage + 1} de ${fotos.size}",
    style = MaterialTheme.typography.headlineSmall
)
