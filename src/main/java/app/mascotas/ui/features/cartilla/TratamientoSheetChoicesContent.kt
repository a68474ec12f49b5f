/*
 * Shows one pill per treatment type and marks the pill whose type equals the current tipo; a click
 * replaces the state with a copy carrying that type.
 */
package app.mascotas.ui.features.cartilla

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.mascotas.data.local.entities.TratamientoEntity
import app.mascotas.ui.components.ChoicePill

// Selector del tipo de tratamiento: una píldora por tipo; al pulsarla se copia el tratamiento con ese tipo.
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.TratamientoSheetChoicesContent(state: MutableState<TratamientoEntity>) {
    val tipos = listOf("ANTIRRABICA", "VACUNA", "DESPARASITACION_INTERNA", "DESPARASITACION_EXTERNA")
            for (tipo in tipos) {
                // The handler is remembered per type and reads state.value only when clicked, so
                // fields edited elsewhere are kept.
                ChoicePill(
                    label = CartillaPdf.nombreTipo(tipo),
                    selected = state.value.tipo == tipo,
                    onClick = remember(tipo) { { state.value = state.value.copy(tipo = tipo) } },
                )
            }
}
