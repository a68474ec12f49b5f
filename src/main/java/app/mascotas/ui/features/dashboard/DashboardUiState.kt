/*
 * Immutable dashboard screen state with full and filtered Mascota lists, search text, error and
 * selection, initially loading.
 */
package app.mascotas.ui.features.dashboard

import app.mascotas.domain.model.Mascota

data class DashboardUiState(
    val mascotas: List<Mascota> = emptyList(),
    val filteredMascotas: List<Mascota> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val error: String? = null,
    val selectionMode: Boolean = false,
    val selectedIds: Set<Long> = emptySet()
)
