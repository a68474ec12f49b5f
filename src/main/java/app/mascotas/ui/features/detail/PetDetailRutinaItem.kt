/*
 * Wraps one routine row in a swipe-to-dismiss box that deletes the routine on an end-to-start
 * swipe; start-to-end swipes are disabled and taps go through PetDetailRutinaContent.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.mascotas.domain.model.Rutina

@Composable
internal fun LazyItemScope.PetDetailRutinaItem(
    rutina: Rutina,
    onDelete: (Rutina) -> Unit,
    onRutinaClick: (Rutina) -> Unit,
) {
    // The confirm lambda is remembered per onDelete and rutina, so it deletes the routine this row
    // currently shows.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = remember(onDelete, rutina) {
            { value: SwipeToDismissBoxValue ->
                if (value == SwipeToDismissBoxValue.EndToStart) {
                    onDelete(rutina)
                    true
                } else {
                    // Returning false refuses any other target and the row snaps back; only
                    // EndToStart calls onDelete.
                    false
                }
            }
        },
    )
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { SymbolDeleteBg() },
        enableDismissFromStartToEnd = false,
    ) {
        PetDetailRutinaContent(onRutinaClick, rutina)
    }
}
