/*
 * Immutable state for a paged ComidaEntity list; it starts loading at offset zero, unfiltered,
 * with hasMore true.
 */
package app.mascotas.ui.features.detail

import app.mascotas.data.local.entities.ComidaEntity

data class ComidasHistoryUiState(
    val comidas: List<ComidaEntity> = emptyList(),
    val filtro: String? = null,
    val isLoading: Boolean = true,
    val hasMore: Boolean = true,
    val offset: Int = 0,
    val editingComida: ComidaEntity? = null
)
