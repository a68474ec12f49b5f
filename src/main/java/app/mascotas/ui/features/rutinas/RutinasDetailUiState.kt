/*
 * Holds state for a list of RutinaEntity items, with an optional filter, loading flags and an
 * offset; it starts out loading.
 */
package app.mascotas.ui.features.rutinas

import app.mascotas.data.local.entities.RutinaEntity

data class RutinasDetailUiState(
    val rutinas: List<RutinaEntity> = emptyList(),
    val filtro: String? = null,
    val isLoading: Boolean = true,
    val hasMore: Boolean = true,
    val offset: Int = 0
)
