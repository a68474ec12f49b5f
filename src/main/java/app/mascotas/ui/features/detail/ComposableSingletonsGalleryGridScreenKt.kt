package app.mascotas.ui.features.detail

import androidx.compose.runtime.Composable

/**
 * Holds the gallery grid screen's two composable lambdas as single shared instances.
 */
internal object ComposableSingletonsGalleryGridScreenKt {
    val lambda_1: @Composable () -> Unit = { ComposableSingletonsGalleryGridScreenKt1() }
    val lambda_2: @Composable () -> Unit = { ComposableSingletonsGalleryGridScreenKt2() }
}
