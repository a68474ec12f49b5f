package app.mascotas.ui.features.detail

import app.mascotas.data.local.entities.CategoriaEntity

/**
 * State del editor de nota.
 */
data class NotaDetailUiState(
    val titulo: String = "",
    val contenido: String = "",
    val selectedCategoriaId: Long = 0L,
    val categorias: List<CategoriaEntity> = emptyList(),
    val isEditMode: Boolean = false,
    val editNotaId: Long = 0L,
    val createdAt: Long = System.currentTimeMillis(),
    // Indica si se muestra el diálogo de nueva categoría.
    val showNewCategoriaDialog: Boolean = false,
    val newCategoriaNombre: String = "",
    val newCategoriaColor: String = "#1E88E5"
)
