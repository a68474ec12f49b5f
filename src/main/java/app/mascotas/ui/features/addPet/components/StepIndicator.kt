/*
 * Draws a progress row for a multi-step form, with a shape icon and label for each step and a
 * connector line between neighbouring steps, all tinted by how many steps are filled.
 */
package app.mascotas.ui.features.addPet.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mascotas.ui.components.BrandShape
import app.mascotas.ui.components.BrandShapeIcon

/**
 * Shapes and labels are picked by (step - 1) modulo list size, so steps past three wrap around:
 * with totalSteps 5, step 4 shows Circle and "Quién es".
 */
private val stepShapes = listOf(BrandShape.Circle, BrandShape.Triangle, BrandShape.Square)
private val stepLabels = listOf("Quién es", "Cómo es", "Desde cuándo")

@Composable
fun StepIndicator(
    filledSteps: Int,
    totalSteps: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (step in 1..totalSteps) {
            // Steps count from 1, so filledSteps 2 fills steps 1 and 2. A totalSteps below 1 draws
            // nothing.
            val isFilled = step <= filledSteps
            val tint = if (isFilled) MaterialTheme.colorScheme.secondary
                       else MaterialTheme.colorScheme.outlineVariant
            BrandShapeIcon(
                shape = stepShapes[(step - 1) % stepShapes.size],
                color = tint,
                iconSize = 16.dp,
            )
            Text(
                text = stepLabels[(step - 1) % stepLabels.size],
                style = MaterialTheme.typography.labelMedium,
                color = if (isFilled) MaterialTheme.colorScheme.onSurface
                        else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The last step gets no trailing connector.
            if (step < totalSteps) {
                // A connector is highlighted only when the step after it is also filled. With
                // filledSteps 2, the line from 1 to 2 is secondary and the line from 2 to 3 is
                // outlineVariant.
                val lineColor = if (step < filledSteps) MaterialTheme.colorScheme.secondary
                                else MaterialTheme.colorScheme.outlineVariant
                // weight(1f) splits the leftover row width equally among the connectors.
                Box(
                    Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(lineColor)
                )
            }
        }
    }
}
