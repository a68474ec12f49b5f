/*
 * Fades the gallery's top app bar in and out using a visibility flag the caller owns. Every other
 * argument is passed unchanged to TopBarContent, so any code that flips uiVisible shows or hides
 * the bar here.
 */
package app.mascotas.ui.features.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Top bar con animación de visibilidad.
 */
@Composable
internal fun AnimatedTopBar(
    uiVisible: MutableState<Boolean>,
    night: Color,
    pagerState: PagerState,
    fotos: List<String>,
    onBack: () -> Unit,
    onSetHero: (Long) -> Unit,
    currentId: Long,
    showDeleteDialog: MutableState<Boolean>
) {
    // Reading uiVisible.value during composition subscribes this call to the flag, so each change
    // recomposes it and runs fadeIn or fadeOut.
    AnimatedVisibility(
        visible = uiVisible.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        TopBarContent(
            night = night,
            pagerState = pagerState,
            fotos = fotos,
            onBack = onBack,
            onSetHero = onSetHero,
            currentId = currentId,
            showDeleteDialog = showDeleteDialog
        )
    }
}
