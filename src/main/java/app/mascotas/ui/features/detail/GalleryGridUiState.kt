/*
 * Immutable gallery grid state holding uris and ids as separate lists, initially loading.
 */
package app.mascotas.ui.features.detail

data class GalleryGridUiState(
    val uris: List<String> = emptyList(),
    val ids: List<Long> = emptyList(),
    val isLoading: Boolean = true,
    val nombre: String = "",
    val especie: String = ""
)
