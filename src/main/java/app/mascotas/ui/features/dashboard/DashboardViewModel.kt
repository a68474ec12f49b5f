package app.mascotas.ui.features.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.mascotas.domain.model.Mascota
import app.mascotas.domain.repository.PetRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Lista de mascotas del inicio: búsqueda por nombre y selección múltiple para borrar.
 */
class DashboardViewModel(
    private val repository: PetRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.getMascotas()
                .catch { e ->
                    _uiState.value = _uiState.value.copy(isLoading = false, error = e.message ?: "Error")
                }
                .collect { mascotas ->
                    val state = _uiState.value
                    // Ids que ya no existen salen de la selección.
                    val ids = mascotas.map { it.id }.toSet()
                    val selected = state.selectedIds.intersect(ids)
                    _uiState.value = state.copy(
                        mascotas = mascotas,
                        filteredMascotas = filtrar(mascotas, state.searchQuery),
                        isLoading = false,
                        error = null,
                        selectedIds = selected,
                        selectionMode = selected.isNotEmpty()
                    )
                }
        }
    }

    fun updateSearchQuery(query: String) {
        val state = _uiState.value
        _uiState.value = state.copy(searchQuery = query, filteredMascotas = filtrar(state.mascotas, query))
    }

    /** Marca o desmarca una mascota; sin ninguna marcada se sale del modo selección. */
    fun toggleSelection(id: Long) {
        val state = _uiState.value
        val selected = if (id in state.selectedIds) state.selectedIds - id else state.selectedIds + id
        _uiState.value = state.copy(selectedIds = selected, selectionMode = selected.isNotEmpty())
    }

    fun clearSelection() {
        _uiState.value = _uiState.value.copy(selectedIds = emptySet(), selectionMode = false)
    }

    fun deleteSelected() {
        val state = _uiState.value
        val borrar = state.mascotas.filter { it.id in state.selectedIds }
        clearSelection()
        viewModelScope.launch {
            borrar.forEach { repository.deleteMascota(it) }
        }
    }

    // Sin distinguir mayúsculas; una búsqueda en blanco deja la lista entera.
    private fun filtrar(mascotas: List<Mascota>, query: String): List<Mascota> =
        if (query.isBlank()) mascotas
        else mascotas.filter { it.nombre.contains(query.trim(), ignoreCase = true) }

    companion object {
        fun factory(
            petRepository: PetRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DashboardViewModel(petRepository) as T
        }
    }
}
