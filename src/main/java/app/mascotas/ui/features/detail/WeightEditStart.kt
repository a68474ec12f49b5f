/*
 * Invoked as a no-argument callback, it stores the record as the edit target and prefills the
 * shared edit fields from that record's values.
 */
package app.mascotas.ui.features.detail

import androidx.compose.runtime.MutableState
import app.mascotas.domain.model.RegistroPeso

/**
 * Sets the record being edited and prefills its weight and date.
 */
internal class WeightEditStart(
    private val registro: RegistroPeso,
    private val editTarget: MutableState<RegistroPeso?>,
    private val editPeso: MutableState<String>,
    private val editFecha: MutableState<Long>,
) : () -> Unit {
    override fun invoke() {
        editTarget.value = registro
        // The weight field holds text, so it gets the weight's toString form.
        editPeso.value = registro.peso.toString()
        editFecha.value = registro.createdAt
    }
}
