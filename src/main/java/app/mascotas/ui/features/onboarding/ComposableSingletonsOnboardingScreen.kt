/*
 * Keeps the "Empezar" label as one shared composable lambda.
 */
package app.mascotas.ui.features.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this be passed as row-scoped content, such as a Material button body.
 */
internal val empezarLabel: @Composable RowScope.() -> Unit = {
            Text("Empezar", style = MaterialTheme.typography.labelLarge)
        }
