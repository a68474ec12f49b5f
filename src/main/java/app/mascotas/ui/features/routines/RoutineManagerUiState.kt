/*
 * Holds the immutable state that the routine manager screen reads.
 */
package app.mascotas.ui.features.routines

import app.mascotas.domain.model.Mascota

/**
 * With the defaults, a fresh state shows as loading, with empty lists and no error.
 */
data class RoutineManagerUiState(
    val mascotas: List<Mascota> = emptyList(),
    val upcomingTasks: List<TaskWithPet> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
