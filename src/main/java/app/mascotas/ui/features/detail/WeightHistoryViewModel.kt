/*
 * Holds the screen state for one pet's weight history and lets the user edit or delete its weight
 * entries. On creation it merges the pet and its weight list from the repository into one state
 * flow, showing loading first and an error message if the stream fails. Edits and deletes go
 * straight to the database, then recompute the pet's current weight from the newest entry.
 */
package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.PesoEntity
import app.mascotas.domain.repository.PetRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class WeightHistoryViewModel(
    private val petId: Long,
    private val repository: PetRepository,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(WeightHistoryUiState())
    val uiState: StateFlow<WeightHistoryUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine emits only once both flows have emitted, and filterNotNull drops null pets,
            // so a pet that never loads leaves the state in loading.
            combine(
                repository.getMascotaById(petId).filterNotNull(),
                repository.getPesosByMascotaId(petId)
            ) { mascota, pesos ->
                WeightHistoryUiState(
                    mascota = mascota,
                    pesos = pesos,
                    isLoading = false
                )
            }
                .onStart {
                    // Replaces the whole state, so any earlier pet and weights are cleared while
                    // loading.
                    _uiState.value = WeightHistoryUiState(isLoading = true)
                }
                .catch { e ->
                    _uiState.value = WeightHistoryUiState(
                        isLoading = false,
                        error = e.message ?: "Error"
                    )
                }
                .collect { state ->
                    _uiState.value = state
                }
        }
    }

    fun updatePeso(id: Long, nuevoPeso: Double, createdAt: Long) {
        viewModelScope.launch {
            val peso = PesoEntity(
                id = id,
                mascotaId = petId,
                peso = nuevoPeso,
                createdAt = createdAt
            )
            database.pesoDao().update(peso)
            // Actualizar el peso actual de la mascota con el registro más reciente
            syncCurrentWeight()
        }
    }

    fun deletePeso(id: Long) {
        viewModelScope.launch {
            val peso = PesoEntity(
                id = id,
                mascotaId = 0,
                peso = 0.0
            )
            database.pesoDao().delete(peso)
            // Actualizar peso actual
            syncCurrentWeight()
        }
    }

    private suspend fun syncCurrentWeight() {
        // first() takes a single snapshot, read after the write above has finished in this same
        // coroutine.
        val pesos = database.pesoDao().getPesosByMascotaId(petId).first()
        // Entries at createdAt 100 with 4.0 and 200 with 4.5 give 4.5; an empty list gives 0.0.
        val pesoActual = pesos.maxByOrNull { it.createdAt }?.peso ?: 0.0
        val mascota = database.mascotaDao().getMascotaById(petId).first()
        // When the pet is missing, no write happens.
        if (mascota != null) {
            database.mascotaDao().update(mascota.copy(pesoActual = pesoActual))
        }
    }

    companion object {
        fun factory(
            petId: Long,
            repository: PetRepository,
            database: AppDatabase
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast is unchecked because modelClass is ignored and this factory always
                // builds this type.
                return WeightHistoryViewModel(petId, repository, database) as T
            }
        }
    }
}
