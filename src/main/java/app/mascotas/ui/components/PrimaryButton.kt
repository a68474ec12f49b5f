/*
 * A full-width, pill-shaped Material 3 button that shows a single text label in the theme's
 * primary colors. Callers supply the label, the click handler and, optionally, a modifier and an
 * enabled flag.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The caller's modifier is kept and fillMaxWidth is appended to it, so the button always spans
    // its parent. RoundedCornerShape(50) means 50 percent corners, which gives fully rounded ends.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        contentPadding = PaddingValues(horizontal = 32.dp, vertical = 14.dp)
    ) {
        // No color is set here, so the text takes the button's contentColor.
        Text(text = text, style = MaterialTheme.typography.bodyLarge)
    }
}
