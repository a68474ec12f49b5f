package app.mascotas.ui.features.addRoutine

import java.time.LocalDate

// --- UI State para añadir/editar rutina ---

data class AddRoutineUiState(
    val nombre: String = "",
    val tipo: RoutineType = RoutineType.RUTINA_REPETITIVA,
    val hora: String = "08:00",
    val fechaExacta: Long? = null,
    val frecuencia: Frecuencia = Frecuencia.DIARIA,
    val intervaloDias: Int = 1,
    val franjaHoraria: String? = null,
    val diaSemana: Int = LocalDate.now().dayOfWeek.value,
    val fechaInicio: Long? = null,
    val isSaving: Boolean = false,
    val isEditMode: Boolean = false,
    val editRutinaId: Long = 0L,
    val nombreError: String? = null,
    val fechaError: String? = null,
)
