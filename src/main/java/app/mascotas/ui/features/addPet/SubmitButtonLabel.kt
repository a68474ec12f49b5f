/*
 * Supplies a row-scoped button label, "Dar de alta" when isLastStep is true and otherwise
 * "Siguiente", in labelLarge style.
 */
package app.mascotas.ui.features.addPet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class SubmitButtonLabel(
    private val isLastStep: Boolean
) {
    /**
     * isLastStep is fixed per instance, so the label changes only through a new instance.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (isLastStep) "Dar de alta" else "Siguiente",
            style = MaterialTheme.typography.labelLarge
        )
    }
}
