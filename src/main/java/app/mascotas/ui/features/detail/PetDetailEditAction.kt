/*
 * Draws an edit icon button whose click sets the shared showEditDialog state to true; whatever
 * reads that state decides when the dialog shows and is reset.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PetDetailEditAction(private val showEditDialog: MutableState<Boolean>) {

    // Receives the TopAppBar actions row scope.
    @Composable
    operator fun invoke(scope: RowScope) {
        // remember keeps one click lambda across recompositions, and that lambda only ever sets
        // true, so this button never hides the dialog.
        IconButton(
            onClick = remember { { showEditDialog.value = true } },
            content = { Icon(Icons.Filled.Edit, contentDescription = null) }
        )
    }
}
