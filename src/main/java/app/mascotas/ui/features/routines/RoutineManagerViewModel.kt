/*
 * Builds one flat, time-sorted list of active routines across all pets and exposes it as a
 * StateFlow. The pet list drives everything: each emission starts a combine over one routine flow
 * per pet. flatMapLatest drops the previous combine whenever the pet list changes.
 */
package app.mascotas.ui.features.routines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.domain.repository.PetRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Tareas de todas las mascotas: sus rutinas activas, ordenadas por hora, con el nombre del animal.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RoutineManagerViewModel(
    private val repository: PetRepository
) : ViewModel() {

    /**
     * Private mutable state; it is written only by the collector and the catch block in init.
     */
    private val _uiState = MutableStateFlow(RoutineManagerUiState())
    val uiState: StateFlow<RoutineManagerUiState> = _uiState.asStateFlow()

    init {
        // An exception anywhere upstream replaces the state with its message and ends this
        // collection. After that, later repository emissions are not received.
        viewModelScope.launch {
            repository.getMascotas()
                .flatMapLatest { mascotas ->
                    // Sin mascotas, combine de una lista vacía no emitiría nunca.
                    if (mascotas.isEmpty()) return@flatMapLatest flowOf(RoutineManagerUiState(isLoading = false))
                    // combine emits its array in the same order as the flows, so zip pairs each
                    // pet with its own routines. For pets A and B, the list holds A's active
                    // routines, then B's, before sorting.
                    combine(mascotas.map { m -> repository.getRutinasByMascotaId(m.id) }) { porMascota ->
                        val tareas = mascotas.zip(porMascota.toList()).flatMap { (m, rutinas) ->
                            rutinas.filter { it.activa }.map { TaskWithPet(it, m.nombre) }
                        }
                        // sortedBy is stable, so routines with an equal hora keep the pet order.
                        RoutineManagerUiState(
                            mascotas = mascotas,
                            upcomingTasks = tareas.sortedBy { it.rutina.hora },
                            isLoading = false
                        )
                    }
                }
                .catch { e ->
                    _uiState.value = RoutineManagerUiState(isLoading = false, error = e.message ?: "Error")
                }
                .collect { _uiState.value = it }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a RoutineManagerViewModel; the cast is
         * unchecked.
         */
        fun factory(repository: PetRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    RoutineManagerViewModel(repository) as T
            }
    }
}
