package app.mascotas.ui.features.detail

import androidx.compose.runtime.MutableState
import app.mascotas.domain.model.RegistroPeso

/**
 * Marks the record for deletion by id.
 */
internal class WeightDeleteStart(
    private val registro: RegistroPeso,
    private val deleteTarget: MutableState<Long?>,
) : () -> Unit {
    /**
     * Only the id is stored, not the record itself.
     */
    override fun invoke() { deleteTarget.value = registro.id }
}
