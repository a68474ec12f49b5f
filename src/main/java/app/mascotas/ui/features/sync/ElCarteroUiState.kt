package app.mascotas.ui.features.sync

/**
 * Defaults are the idle state with a full timer; progress is countdown / 300, so 150 seconds left
 * gives 0.5.
 */
data class ElCarteroUiState(
    val syncState: SyncState = SyncState.IDLE,
    val countdown: Int = 300, // 5 minutes in seconds
    val progress: Float = 1f // 1.0 (full) to 0.0 (empty)
)
