/*
 * Holds an immutable snapshot of the notes screen: loaded notes, categories, an optional category
 * filter, search text and paging position.
 */
package app.mascotas.ui.features.detail

import app.mascotas.data.local.entities.CategoriaEntity
import app.mascotas.data.local.entities.NotaEntity

/**
 * Every field has a default, so a new instance starts loading, with hasMore true and offset zero.
 */
data class NotasDetailUiState(
    val notas: List<NotaEntity> = emptyList(),
    val categorias: List<CategoriaEntity> = emptyList(),
    val filtroCategoria: Long? = null,
    val busqueda: String = "",
    val isLoading: Boolean = true,
    val hasMore: Boolean = true,
    val offset: Int = 0
)
