package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.FotoEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Galería en cuadrícula de una mascota: sigue sus fotos en la base de datos y añade las elegidas.
 */
class GalleryGridViewModel(
    private val mascotaId: Long,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(GalleryGridUiState())
    val uiState: StateFlow<GalleryGridUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Las fotos y la mascota se observan juntas: añadir o borrar una foto (también desde el
            // visor) rehace la cuadrícula.
            combine(
                database.fotoDao().getFotosByMascotaId(mascotaId),
                database.mascotaDao().getMascotaById(mascotaId)
            ) { fotos, mascota ->
                GalleryGridUiState(
                    uris = fotos.map { it.uri },
                    ids = fotos.map { it.id },
                    isLoading = false,
                    nombre = mascota?.nombre ?: "",
                    especie = mascota?.especie ?: ""
                )
            }.collect { _uiState.value = it }
        }
    }

    /** Guarda como fotos de la mascota las URIs de archivos ya copiados a files/fotos. */
    fun addFotos(uris: List<String>) {
        viewModelScope.launch {
            uris.forEach { database.fotoDao().insert(FotoEntity(mascotaId = mascotaId, uri = it)) }
        }
    }

    companion object {
        fun factory(mascotaId: Long, database: AppDatabase): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return GalleryGridViewModel(mascotaId, database) as T
                }
            }
        }
    }
}
