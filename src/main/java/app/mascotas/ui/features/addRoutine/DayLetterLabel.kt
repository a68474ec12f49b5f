/*
 * Draws one day letter in a Box, colored onSecondary when selected and onSurface otherwise.
 * Because the class implements a composable lambda type, an instance can be passed directly as
 * content.
 */
package app.mascotas.ui.features.addRoutine

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Centered day letter of [AddRoutineScreen], colored by selection.
 */
internal class DayLetterLabel(
    private val sel: Boolean,
    private val letra: String,
) : (@Composable () -> Unit) {
    /**
     * The instance holds no mutable state, so a change in selection needs a new DayLetterLabel
     * built with the new sel.
     */
    @Composable override fun invoke() {
                            Box(contentAlignment = Alignment.Center) {
                                Text(
                                    letra,
                                    color = if (sel) MaterialTheme.colorScheme.onSecondary
                                    else MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
    }
}
