/*
 * Immutable form state for editing a Mascota's extra fields; it starts loading and not saving,
 * with nivelActividad MEDIO and tipoPelaje CORTO.
 */
package app.mascotas.ui.features.detail

import app.mascotas.domain.model.Mascota

data class EditSpecificInfoUiState(
    val mascota: Mascota? = null,
    val nivelActividad: String = "MEDIO",
    val tipoPelaje: String = "CORTO",
    val comandosBasicos: Boolean = false,
    val sociablePerros: Boolean = false,
    val ansiedadSeparacion: Boolean = false,
    val notasDietaMedicas: String = "",
    val isSaving: Boolean = false,
    val isLoading: Boolean = true
)
