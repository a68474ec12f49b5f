/*
 * Backs a form for creating or editing a pet routine or vaccine. The screen calls the update
 * methods, and each one replaces the immutable state in uiState with a copy; the screen then calls
 * save. When a routine id is given, the constructor loads that routine asynchronously and replaces
 * the whole state with it. save validates the form, maps its enums to the stored strings and
 * writes the routine through the repository. It then hands an entity with the returned id to
 * AlarmScheduler and finally emits Saved on events.
 */
package app.mascotas.ui.features.addRoutine

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.domain.model.Rutina
import app.mascotas.domain.repository.PetRepository
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.domain.usecase.ProximaOcurrencia

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class AddRoutineViewModel(
    private val mascotaId: Long,
    private val rutinaId: Long?,
    private val repository: PetRepository,
    private val context: Context
) : ViewModel() {

    /**
     * Single holder of the form state; every change goes through copy, so collectors receive a new
     * value each time.
     */
    private val _uiState = MutableStateFlow(AddRoutineUiState())
    val uiState: StateFlow<AddRoutineUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay, so a Saved emitted while nothing is collecting is not delivered to a
     * later collector.
     */
    private val _events = MutableSharedFlow<AddRoutineEvent>()
    val events: SharedFlow<AddRoutineEvent> = _events.asSharedFlow()

    init {
        if (rutinaId != null) {
            loadRutina(rutinaId)
        }
    }

    /**
     * Leaves the state untouched if the repository finds no routine. Any tipo other than "VACUNA"
     * becomes RUTINA_REPETITIVA, and any frequency other than daily or weekly becomes
     * every-X-days. A missing weekday falls back to today's ISO weekday, for example 3 on a
     * Wednesday.
     */
    private fun loadRutina(id: Long) {
        viewModelScope.launch {
            val r = repository.getRutinaById(id) ?: return@launch
            _uiState.value = AddRoutineUiState(
                nombre = r.nombre,
                tipo = if (r.tipo == "VACUNA") RoutineType.VACUNA else RoutineType.RUTINA_REPETITIVA,
                hora = r.hora,
                fechaExacta = r.fechaExacta,
                frecuencia = when (r.frecuencia) {
                    ProximaOcurrencia.DIARIA -> Frecuencia.DIARIA
                    ProximaOcurrencia.SEMANAL -> Frecuencia.SEMANAL
                    else -> Frecuencia.CADA_X_DIAS
                },
                intervaloDias = r.intervaloDias,
                franjaHoraria = r.franjaHoraria,
                diaSemana = r.diaSemana ?: LocalDate.now().dayOfWeek.value,
                fechaInicio = r.fechaInicio,
                isEditMode = true,
                editRutinaId = id
            )
        }
    }

    fun updateNombre(value: String) {
        _uiState.value = _uiState.value.copy(nombre = value, nombreError = null)
    }

    fun updateTipo(tipo: RoutineType) {
        _uiState.value = _uiState.value.copy(tipo = tipo)
    }

    /**
     * hora must parse as a LocalTime such as "18:30", or parse throws. For example, a vaccine set
     * for a day at 09:00 moves to 18:30 on that same local day, using the system zone both ways.
     * With no date set, fechaExacta stays null.
     */
    fun updateHora(hora: String) {
        // Una vacuna ya fechada sigue en su día, a la hora nueva.
        val fecha = _uiState.value.fechaExacta?.let {
            Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate().atTime(LocalTime.parse(hora))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        _uiState.value = _uiState.value.copy(hora = hora, fechaExacta = fecha)
    }

    fun updateFechaExacta(fecha: Long?) {
        _uiState.value = _uiState.value.copy(fechaExacta = fecha, fechaError = null)
    }

    fun updateFrecuencia(frecuencia: Frecuencia) {
        _uiState.value = _uiState.value.copy(frecuencia = frecuencia)
    }

    fun updateIntervaloDias(dias: Int) {
        _uiState.value = _uiState.value.copy(intervaloDias = dias)
    }

    /**
     * For example, 0 becomes 1 and 9 becomes 7.
     */
    fun updateDiaSemana(dia: Int) {
        // Rango ISO: 1 (LUN) .. 7 (DOM)
        _uiState.value = _uiState.value.copy(diaSemana = dia.coerceIn(1, 7))
    }

    fun updateFechaInicio(fecha: Long?) {
        _uiState.value = _uiState.value.copy(fechaInicio = fecha)
    }

    fun updateFranjaHoraria(franja: String?) {
        _uiState.value = _uiState.value.copy(franjaHoraria = franja)
    }

    /**
     * The checks run in order and stop at the first failure, so a blank name hides a missing
     * vaccine date until the name is filled in. Both checks read the snapshot taken here, before
     * the coroutine starts.
     */
    fun save() {
        val state = _uiState.value

        if (state.nombre.isBlank()) {
            _uiState.value = state.copy(nombreError = "El nombre es obligatorio")
            return
        }
        if (state.tipo == RoutineType.VACUNA && state.fechaExacta == null) {
            _uiState.value = state.copy(fechaError = "Selecciona una fecha")
            return
        }

        viewModelScope.launch {
            // The saving flag is set on a copy of the earlier snapshot, not on whatever the
            // current value is by now.
            _uiState.value = state.copy(isSaving = true)

            val tipoStr = when (state.tipo) {
                RoutineType.VACUNA -> "VACUNA"
                RoutineType.RUTINA_REPETITIVA -> "RUTINA_REPETITIVA"
            }
            val frecuenciaStr = when (state.frecuencia) {
                Frecuencia.DIARIA -> ProximaOcurrencia.DIARIA
                Frecuencia.SEMANAL -> ProximaOcurrencia.SEMANAL
                Frecuencia.CADA_X_DIAS -> ProximaOcurrencia.CADA_X_DIAS
            }

            // Solo persistimos diaSemana cuando aplica (RUTINA_REPETITIVA + SEMANAL).
            val diaSemanaPersistir = if (state.tipo == RoutineType.RUTINA_REPETITIVA &&
                state.frecuencia == Frecuencia.SEMANAL) state.diaSemana else null

            // Anclaje en "hoy" si no hay fecha de inicio (RUTINA_REPETITIVA + CADA_X_DIAS).
            val fechaInicioPersistir = if (state.tipo == RoutineType.RUTINA_REPETITIVA &&
                state.frecuencia == Frecuencia.CADA_X_DIAS) {
                // Uses midnight of today in the system zone, as epoch milliseconds.
                state.fechaInicio ?: LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli()
            } else null

            // editRutinaId is null for a new routine, and it is passed to the repository as the
            // id.
            val rutina = Rutina(
                id = state.editRutinaId,
                mascotaId = mascotaId,
                nombre = state.nombre.trim(),
                tipo = tipoStr,
                hora = state.hora,
                fechaExacta = state.fechaExacta,
                frecuencia = frecuenciaStr,
                intervaloDias = state.intervaloDias,
                activa = true,
                franjaHoraria = state.franjaHoraria,
                diaSemana = diaSemanaPersistir,
                fechaInicio = fechaInicioPersistir
            )

            // The entity below carries the id returned here rather than editRutinaId, so the alarm
            // uses whatever id the repository returns, including for a new routine.
            val id = repository.saveRutina(rutina)

            // Repeats the Rutina fields above with the same derived values, so the scheduled alarm
            // matches what was saved.
            val rutinaEntity = RutinaEntity(
                id = id,
                mascotaId = mascotaId,
                nombre = state.nombre.trim(),
                tipo = tipoStr,
                hora = state.hora,
                fechaExacta = state.fechaExacta,
                frecuencia = frecuenciaStr,
                intervaloDias = state.intervaloDias,
                activa = true,
                franjaHoraria = state.franjaHoraria,
                diaSemana = diaSemanaPersistir,
                fechaInicio = fechaInicioPersistir
            )
            AlarmScheduler(context).scheduleRutina(rutinaEntity)

            // Emitted only after both the save and the scheduling have finished.
            _events.emit(AddRoutineEvent.Saved)
        }
    }

    companion object {
        fun factory(
            mascotaId: Long,
            rutinaId: Long? = null,
            repository: PetRepository,
            context: Context
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // create ignores modelClass and always returns an AddRoutineViewModel cast to T, which
            // is why the unchecked cast warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AddRoutineViewModel(mascotaId, rutinaId, repository, context) as T
        }
    }
}
