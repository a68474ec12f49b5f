/*
 * Holds the weight history screen's state, which starts out loading with no pet, no records and no
 * error.
 */
package app.mascotas.ui.features.detail

import app.mascotas.domain.model.Mascota
import app.mascotas.domain.model.RegistroPeso

data class WeightHistoryUiState(
    val mascota: Mascota? = null,
    val pesos: List<RegistroPeso> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
