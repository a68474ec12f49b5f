/*
 * Runs one 300-second sync countdown at a time and publishes it as a read-only StateFlow.
 * startSync launches a coroutine in viewModelScope that ticks once per second, sets EXPIRED, then
 * returns to IDLE. cancelSync stops that coroutine and resets at any point, and countdownJob is
 * the handle both share.
 */
package app.mascotas.ui.features.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ElCarteroViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ElCarteroUiState())
    val uiState: StateFlow<ElCarteroUiState> = _uiState.asStateFlow()

    private var countdownJob: Job? = null

    fun startSync() {
        // Repeat calls are ignored while a session runs, including the two-second EXPIRED pause,
        // because the job is still active then.
        if (countdownJob?.isActive == true) return
        
        _uiState.value = ElCarteroUiState(syncState = SyncState.ACTIVE, countdown = 300, progress = 1f)
        
        countdownJob = viewModelScope.launch {
            for (i in 300 downTo 0) {
                // Progress is the remaining fraction: i = 150 gives 0.5. The delay also runs after
                // 0, so expiry comes about 301 seconds after start.
                _uiState.value = _uiState.value.copy(
                    countdown = i,
                    progress = i.toFloat() / 300f
                )
                if (isActive) {
                    delay(1000)
                } else {
                    break
                }
            }
            if (isActive) { // If not cancelled and reached 0
                _uiState.value = _uiState.value.copy(
                    syncState = SyncState.EXPIRED,
                    countdown = 0,
                    progress = 0f
                )
                // Reset to idle after a short delay
                delay(2000)
                reset()
            }
        }
    }

    fun cancelSync() {
        countdownJob?.cancel()
        reset()
    }

    private fun reset() {
        _uiState.value = ElCarteroUiState(syncState = SyncState.IDLE)
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }
}
