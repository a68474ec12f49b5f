/*
 * Holds two fixed composable lambdas that only call galleryTitle and galleryBackIcon.
 */
package app.mascotas.ui.features.detail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsGalleryGridScreenKt {
    val title: @Composable () -> Unit = { galleryTitle() }
    val backIcon: @Composable () -> Unit = { galleryBackIcon() }
}
