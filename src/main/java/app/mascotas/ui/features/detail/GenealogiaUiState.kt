package app.mascotas.ui.features.detail

import app.mascotas.data.local.entities.AnimalGenealogicoEntity

/**
 * Estado UI del árbol genealógico.
 */
data class GenealogiaUiState(
    val raiz: AnimalGenealogicoEntity? = null,
    val padres: List<AnimalGenealogicoEntity> = emptyList(),
    val abuelos: List<List<AnimalGenealogicoEntity>> = emptyList(),
    val hijos: List<AnimalGenealogicoEntity> = emptyList(),
    val hermanos: List<AnimalGenealogicoEntity> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
