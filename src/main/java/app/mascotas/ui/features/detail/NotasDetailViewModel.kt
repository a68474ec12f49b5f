package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.NotaEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Notas de una mascota por páginas, filtradas por categoría; la búsqueda filtra lo ya cargado.
 */
class NotasDetailViewModel(
    private val mascotaId: Long,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotasDetailUiState())
    val uiState: StateFlow<NotasDetailUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Las categorías por defecto deben existir para poder filtrar por ellas.
            AppDatabase.ensureDefaultCategories(database)
            database.categoriaDao().getCategoriasByMascotaId(mascotaId).collect { c ->
                _uiState.update { it.copy(categorias = c) }
            }
        }
        loadPage(true)
    }

    /** Carga la página siguiente; con [reset], vuelve a empezar desde la primera. */
    fun loadPage(reset: Boolean = false) {
        viewModelScope.launch {
            val s = _uiState.value
            val offset = if (reset) 0 else s.offset
            val pagina = database.notaDao().getNotasPaged(mascotaId, s.filtroCategoria, PAGE_SIZE, offset)
            _uiState.update {
                it.copy(
                    notas = if (reset) pagina else it.notas + pagina,
                    offset = offset + pagina.size,
                    hasMore = pagina.size == PAGE_SIZE,
                    isLoading = false
                )
            }
        }
    }

    fun setFiltroCategoria(categoriaId: Long?) {
        _uiState.update { it.copy(filtroCategoria = categoriaId) }
        loadPage(true)
    }

    fun updateBusqueda(texto: String) = _uiState.update { it.copy(busqueda = texto) }

    fun deleteNota(nota: NotaEntity) {
        viewModelScope.launch {
            database.notaDao().delete(nota)
            _uiState.update { it.copy(notas = it.notas - nota, offset = it.offset - 1) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun factory(mascotaId: Long, database: AppDatabase): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    NotasDetailViewModel(mascotaId, database) as T
            }
    }
}
