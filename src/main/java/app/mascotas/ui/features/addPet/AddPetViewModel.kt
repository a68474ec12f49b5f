package app.mascotas.ui.features.addPet

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.mascotas.domain.model.Mascota
import app.mascotas.domain.repository.PetRepository
import app.mascotas.ui.features.addPet.components.Especie
import app.mascotas.ui.features.addPet.components.Genero

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Alta de mascota en tres pasos: quién es (nombre, especie, foto), cómo es (raza, género) y desde
 * cuándo (fecha o edad estimada). Cada paso se valida antes de pasar al siguiente; el último guarda.
 */
class AddPetViewModel(
    private val repository: PetRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddPetUiState())
    val uiState: StateFlow<AddPetUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<AddPetEvent>()
    val events: SharedFlow<AddPetEvent> = _events.asSharedFlow()

    // Cada edición borra el error de su campo.
    fun updateNombre(value: String) {
        _uiState.value = _uiState.value.copy(nombre = value, nombreError = null)
    }

    fun updateEspecie(especie: Especie) {
        _uiState.value = _uiState.value.copy(especie = especie, especieError = null)
    }

    fun updateRaza(value: String) {
        _uiState.value = _uiState.value.copy(raza = value, razaError = null)
    }

    fun updateGenero(genero: Genero) {
        _uiState.value = _uiState.value.copy(genero = genero, generoError = null)
    }

    fun updateTipoFecha(tipo: TipoFecha) {
        _uiState.value = _uiState.value.copy(tipoFecha = tipo, fechaError = null)
    }

    fun updateFechaValue(fecha: Long) {
        _uiState.value = _uiState.value.copy(fechaValue = fecha, fechaError = null)
    }

    fun updateEdadAnios(anios: Int) {
        _uiState.value = _uiState.value.copy(edadAnios = anios, fechaError = null)
    }

    fun updateEdadMeses(meses: Int) {
        _uiState.value = _uiState.value.copy(edadMeses = meses, fechaError = null)
    }

    /** Uri de la copia de la foto, ya en el almacenamiento de la app. */
    fun updateFotoUri(uri: Uri?) {
        _uiState.value = _uiState.value.copy(fotoUri = uri)
    }

    fun previousStep() {
        val state = _uiState.value
        if (state.currentStep > 1) _uiState.value = state.copy(currentStep = state.currentStep - 1)
    }

    /** Valida el paso actual: si falta algo muestra su error; si no, avanza o, en el 3, guarda. */
    fun nextStep() {
        val state = _uiState.value
        val conErrores = when (state.currentStep) {
            1 -> state.copy(
                nombreError = if (state.nombre.isBlank()) "El nombre es obligatorio" else null,
                especieError = if (state.especie == null) "Elige una especie" else null
            )
            2 -> state.copy(
                razaError = if (state.raza.isBlank()) "La raza es obligatoria" else null,
                generoError = if (state.genero == null) "Elige el género" else null
            )
            else -> state.copy(
                fechaError = when {
                    state.tipoFecha == TipoFecha.ESTIMADA ->
                        if (state.edadAnios <= 0 && state.edadMeses <= 0) "Indica una edad aproximada" else null
                    state.fechaValue == null -> "Selecciona una fecha"
                    else -> null
                }
            )
        }
        val hayError = listOf(
            conErrores.nombreError, conErrores.especieError, conErrores.razaError,
            conErrores.generoError, conErrores.fechaError
        ).any { it != null }
        when {
            hayError -> _uiState.value = conErrores
            state.currentStep < 3 -> _uiState.value = state.copy(currentStep = state.currentStep + 1)
            else -> save()
        }
    }

    private fun save() {
        val state = _uiState.value
        if (state.isSaving) return
        _uiState.value = state.copy(isSaving = true)

        // Sólo la fecha de nacimiento va a fechaNacimiento; la de adopción y la edad estimada
        // quedan como texto en fechaOrigenLabel.
        val fecha = state.fechaValue?.let { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(it)) }
        val label = when (state.tipoFecha) {
            TipoFecha.NACIMIENTO -> null
            TipoFecha.ADOPCION -> "Adoptado el $fecha"
            TipoFecha.ESTIMADA -> edadTexto(state.edadAnios, state.edadMeses)
        }

        viewModelScope.launch {
            val id = repository.saveMascota(
                Mascota(
                    nombre = state.nombre.trim(),
                    especie = state.especie?.label ?: Especie.OTRO.label,
                    raza = state.raza.trim(),
                    genero = state.genero?.name,
                    fechaNacimiento = if (state.tipoFecha == TipoFecha.NACIMIENTO) state.fechaValue else null,
                    pesoActual = 0.0,
                    fotoLocalUri = state.fotoUri?.toString(),
                    fechaOrigenTipo = state.tipoFecha.name,
                    fechaOrigenLabel = label
                )
            )
            // La foto del alta es también la portada (hero) de su galería.
            state.fotoUri?.let { repository.saveHeroFoto(id, it.toString(), System.currentTimeMillis()) }
            _events.emit(AddPetEvent.Saved)
        }
    }

    // 2 y 3 dan "2 años y 3 meses"; 0 y 5, "5 meses"; 1 y 0, "1 año".
    private fun edadTexto(anios: Int, meses: Int): String {
        val a = if (anios > 0) "$anios " + if (anios == 1) "año" else "años" else null
        val m = if (meses > 0) "$meses " + if (meses == 1) "mes" else "meses" else null
        return listOfNotNull(a, m).joinToString(" y ")
    }

    companion object {
        fun factory(
            petRepository: PetRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AddPetViewModel(petRepository) as T
        }
    }
}
