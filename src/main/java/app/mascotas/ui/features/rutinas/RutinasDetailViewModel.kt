package app.mascotas.ui.features.rutinas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.RutinaEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Rutinas de una mascota por páginas, con filtro por tipo (null = todas).
 */
class RutinasDetailViewModel(
    private val mascotaId: Long,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(RutinasDetailUiState())
    val uiState: StateFlow<RutinasDetailUiState> = _uiState.asStateFlow()

    init {
        // Cada cambio en las rutinas de la mascota (alta, edición, borrado) recarga desde el
        // principio, así la lista sigue al día al volver de guardar.
        viewModelScope.launch {
            database.rutinaDao().getRutinasByMascotaId(mascotaId).collect { loadPage(reset = true) }
        }
    }

    fun loadPage(reset: Boolean = false) {
        viewModelScope.launch {
            val state = _uiState.value
            val offset = if (reset) 0 else state.offset
            _uiState.value = state.copy(isLoading = true)
            // 'ALL' desactiva el filtro de tipo en la consulta.
            val pagina = database.rutinaDao().getRutinasPaged(mascotaId, state.filtro ?: "ALL", PAGE_SIZE, offset)
            _uiState.value = _uiState.value.copy(
                rutinas = if (reset) pagina else state.rutinas + pagina,
                isLoading = false,
                hasMore = pagina.size == PAGE_SIZE,
                offset = offset + pagina.size
            )
        }
    }

    fun setFiltro(tipo: String?) {
        _uiState.value = _uiState.value.copy(filtro = tipo)
        loadPage(reset = true)
    }

    fun deleteRutina(rutina: RutinaEntity) {
        viewModelScope.launch { database.rutinaDao().delete(rutina) }
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun factory(mascotaId: Long, database: AppDatabase): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    RutinasDetailViewModel(mascotaId, database) as T
            }
    }
}
