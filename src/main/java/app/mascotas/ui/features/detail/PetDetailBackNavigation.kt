/*
 * Draws a back-arrow icon button; each tap calls the onBack callback given to the constructor, and
 * calling an instance inside composition draws it.
 */
package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class PetDetailBackNavigation(private val onBack: () -> Unit) {

    @Composable
    operator fun invoke() {
        // onBack is passed on as is, so this class adds no logic of its own around navigation.
        IconButton(
            onClick = onBack,
            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        )
    }
}
