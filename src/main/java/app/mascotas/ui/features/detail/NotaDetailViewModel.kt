/*
 * Backs the screen that creates or edits one pet's note, keeping all form fields in a single
 * immutable NotaDetailUiState exposed as a StateFlow. On creation it awaits the default-category
 * setup, then loads the pet's categories and, if an id was given, that note. Setters copy the
 * state with one field changed, while createCategoria and save write to the database in
 * viewModelScope. A finished save is signalled once through events, not through the state.
 */
package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.CategoriaEntity
import app.mascotas.data.local.entities.NotaEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class NotaDetailViewModel(
    private val mascotaId: Long,
    private val notaId: Long?,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotaDetailUiState())
    val uiState: StateFlow<NotaDetailUiState> = _uiState.asStateFlow()

    /**
     * Built with no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<NotaDetailEvent>()
    val events: SharedFlow<NotaDetailEvent> = _events.asSharedFlow()

    init {
        // Both calls run in order in one coroutine, so load reads categories only after
        // ensureDefaultCategories returns.
        viewModelScope.launch {
            AppDatabase.ensureDefaultCategories(database)
            load()
        }
    }

    private suspend fun load() {
        // firstOrNull takes one snapshot of the flow and stops collecting, so later database
        // changes don't refresh this list; createCategoria re-reads it after inserting.
        val categorias = database.categoriaDao().getCategoriasByMascotaId(mascotaId).firstOrNull() ?: emptyList()
        // The first listed category is preselected for a new note; with no categories this falls
        // back to 0L.
        val defaultId = categorias.firstOrNull()?.id ?: 0L
        if (notaId != null) {
            val nota = database.notaDao().getById(notaId)
            // An id matching no stored note falls through to the new-note branch, so isEditMode
            // stays false and save inserts.
            if (nota != null) {
                // Replaces the whole state, so anything typed before load finished is overwritten.
                _uiState.value = NotaDetailUiState(
                    categorias = categorias,
                    selectedCategoriaId = nota.categoriaId,
                    titulo = nota.titulo,
                    contenido = nota.contenido,
                    createdAt = nota.createdAt,
                    isEditMode = true,
                    editNotaId = notaId
                )
                return
            }
        }
        _uiState.value = _uiState.value.copy(
            categorias = categorias,
            selectedCategoriaId = defaultId
        )
    }

    fun updateTitulo(v: String) { _uiState.value = _uiState.value.copy(titulo = v) }
    fun updateContenido(v: String) { _uiState.value = _uiState.value.copy(contenido = v) }
    fun updateCategoria(id: Long) { _uiState.value = _uiState.value.copy(selectedCategoriaId = id) }
    fun updateCreatedAt(fecha: Long) { _uiState.value = _uiState.value.copy(createdAt = fecha) }
    fun showNewCategoria() { _uiState.value = _uiState.value.copy(showNewCategoriaDialog = true) }
    fun hideNewCategoria() { _uiState.value = _uiState.value.copy(showNewCategoriaDialog = false) }
    fun updateNewCategoriaNombre(v: String) { _uiState.value = _uiState.value.copy(newCategoriaNombre = v) }
    fun updateNewCategoriaColor(v: String) { _uiState.value = _uiState.value.copy(newCategoriaColor = v) }

    fun createCategoria() {
        // Read before launching, so the name and color saved are those present at the call.
        val state = _uiState.value
        if (state.newCategoriaNombre.isBlank()) return
        viewModelScope.launch {
            val newId = database.categoriaDao().insert(
                CategoriaEntity(
                    mascotaId = mascotaId,
                    nombre = state.newCategoriaNombre.trim(),
                    color = state.newCategoriaColor,
                    // User-created categories are placed after the default ones
                    orden = 99
                )
            )
            val categorias = database.categoriaDao().getCategoriasByMascotaId(mascotaId).firstOrNull() ?: emptyList()
            // Selects the new category by the row id insert returned, closes the dialog and resets
            // both input fields.
            _uiState.value = _uiState.value.copy(
                categorias = categorias,
                selectedCategoriaId = newId,
                showNewCategoriaDialog = false,
                newCategoriaNombre = "",
                newCategoriaColor = "#1E88E5"
            )
        }
    }

    fun save() {
        val state = _uiState.value
        // A blank title makes save a no-op with no event.
        if (state.titulo.isBlank()) return
        viewModelScope.launch {
            // Keep the pinned flag of the existing note when editing
            val existing = if (state.isEditMode) database.notaDao().getById(state.editNotaId) else null
            // Without an existing note, pinned starts false; title and content are trimmed before
            // writing.
            val nota = NotaEntity(
                id = state.editNotaId,
                mascotaId = mascotaId,
                categoriaId = state.selectedCategoriaId,
                titulo = state.titulo.trim(),
                contenido = state.contenido.trim(),
                createdAt = state.createdAt,
                pinned = existing?.pinned ?: false
            )
            if (state.isEditMode) {
                database.notaDao().update(nota)
            } else {
                database.notaDao().insert(nota)
            }
            // Emitted only after the write completes; an exception in insert or update skips it.
            _events.emit(NotaDetailEvent.Saved)
        }
    }

    companion object {
        fun factory(
            mascotaId: Long,
            notaId: Long? = null,
            database: AppDatabase
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored and NotaDetailViewModel is always built, so this factory suits
            // only that type.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NotaDetailViewModel(mascotaId, notaId, database) as T
        }
    }
}
