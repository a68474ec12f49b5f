/*
 * Two top-bar icon buttons. One sends currentId to onSetHero, and the other sets the shared
 * delete-dialog flag so the caller shows its confirmation.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Acciones de la top bar: marcar como foto de perfil y eliminar.
 */
@Composable
internal fun TopBarActions(
    onSetHero: (Long) -> Unit,
    currentId: Long,
    showDeleteDialog: MutableState<Boolean>
) {
    // Keyed on both values, so the lambda is rebuilt when the page's id changes; otherwise it
    // would keep sending the first id.
    val onHeroClick = remember(onSetHero, currentId) { { onSetHero(currentId) } }
    
    IconButton(
        onClick = onHeroClick,
        content = { Icon(Icons.Default.Star, contentDescription = "Como perfil") }
    )
    
    // Remembered without keys, so it captures the showDeleteDialog instance from the first
    // composition.
    val onDeleteClick = remember { { showDeleteDialog.value = true } }
    
    IconButton(
        onClick = onDeleteClick,
        content = { Icon(Icons.Default.Delete, contentDescription = "Eliminar") }
    )
}
