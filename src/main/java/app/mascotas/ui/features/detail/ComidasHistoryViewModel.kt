package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.ComidaEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Historial de comidas de una mascota por páginas, de la más reciente a la más antigua; un
 * filtro nulo muestra todos los tipos.
 */
class ComidasHistoryViewModel(
    private val mascotaId: Long,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ComidasHistoryUiState())
    val uiState: StateFlow<ComidasHistoryUiState> = _uiState.asStateFlow()

    init {
        loadPage(true)
    }

    /** Carga la página siguiente; con [reset], vuelve a empezar desde la primera. */
    fun loadPage(reset: Boolean = false) {
        viewModelScope.launch {
            val s = _uiState.value
            val offset = if (reset) 0 else s.offset
            val pagina = database.comidaDao().getComidasPaged(mascotaId, s.filtro ?: "ALL", PAGE_SIZE, offset)
            _uiState.update {
                it.copy(
                    comidas = if (reset) pagina else it.comidas + pagina,
                    offset = offset + pagina.size,
                    hasMore = pagina.size == PAGE_SIZE,
                    isLoading = false
                )
            }
        }
    }

    fun setFiltro(tipo: String?) {
        _uiState.update { it.copy(filtro = tipo) }
        loadPage(true)
    }

    fun startEdit(comida: ComidaEntity) = _uiState.update { it.copy(editingComida = comida) }
    fun cancelEdit() = _uiState.update { it.copy(editingComida = null) }

    fun updateComida(comida: ComidaEntity) {
        viewModelScope.launch {
            database.comidaDao().update(comida)
            _uiState.update { s ->
                s.copy(comidas = s.comidas.map { if (it.id == comida.id) comida else it }, editingComida = null)
            }
        }
    }

    fun deleteComida(comida: ComidaEntity) {
        viewModelScope.launch {
            database.comidaDao().delete(comida)
            _uiState.update { it.copy(comidas = it.comidas - comida, offset = it.offset - 1) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun factory(mascotaId: Long, database: AppDatabase): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ComidasHistoryViewModel(mascotaId, database) as T
            }
    }
}
