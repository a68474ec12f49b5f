package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.domain.repository.PetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Edita la información específica de una mascota; los campos parten de lo guardado y, sin dato,
 * de los valores por defecto del estado.
 */
class EditSpecificInfoViewModel(
    private val mascotaId: Long,
    private val repository: PetRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditSpecificInfoUiState())
    val uiState: StateFlow<EditSpecificInfoUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<EditSpecificInfoEvent>()
    val events: Flow<EditSpecificInfoEvent> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            val m = repository.getMascotaById(mascotaId).first()
            val defecto = EditSpecificInfoUiState()
            _uiState.value = EditSpecificInfoUiState(
                mascota = m,
                nivelActividad = m?.nivelActividad ?: defecto.nivelActividad,
                tipoPelaje = m?.tipoPelaje ?: defecto.tipoPelaje,
                comandosBasicos = m?.comandosBasicos ?: false,
                sociablePerros = m?.sociablePerros ?: false,
                ansiedadSeparacion = m?.ansiedadSeparacion ?: false,
                notasDietaMedicas = m?.notasDietaMedicas ?: "",
                isLoading = false
            )
        }
    }

    fun updateNivelActividad(nivel: String) = _uiState.update { it.copy(nivelActividad = nivel) }
    fun updateTipoPelaje(tipo: String) = _uiState.update { it.copy(tipoPelaje = tipo) }
    fun updateComandosBasicos(valor: Boolean) = _uiState.update { it.copy(comandosBasicos = valor) }
    fun updateSociablePerros(valor: Boolean) = _uiState.update { it.copy(sociablePerros = valor) }
    fun updateAnsiedadSeparacion(valor: Boolean) = _uiState.update { it.copy(ansiedadSeparacion = valor) }
    fun updateNotasDietaMedicas(notas: String) = _uiState.update { it.copy(notasDietaMedicas = notas) }

    fun save() {
        val s = _uiState.value
        val m = s.mascota ?: return
        _uiState.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            repository.saveMascota(
                m.copy(
                    nivelActividad = s.nivelActividad,
                    tipoPelaje = s.tipoPelaje,
                    comandosBasicos = s.comandosBasicos,
                    sociablePerros = s.sociablePerros,
                    ansiedadSeparacion = s.ansiedadSeparacion,
                    notasDietaMedicas = s.notasDietaMedicas.ifBlank { null }
                )
            )
            _uiState.update { it.copy(isSaving = false) }
            _events.emit(EditSpecificInfoEvent.Saved)
        }
    }

    companion object {
        fun factory(
            mascotaId: Long,
            repository: PetRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EditSpecificInfoViewModel(mascotaId, repository) as T
            }
        }
    }
}
