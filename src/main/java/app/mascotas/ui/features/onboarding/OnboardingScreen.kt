/*
 * Shows the first-run welcome: a centred title, a one-line description and a full-width button.
 * They are stacked in the middle of a padded column on the background colour.
 */
package app.mascotas.ui.features.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Bienvenida del primer arranque. "Empezar" llama a [onFinish], que guarda first_launch=false.
 */
@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    // Arrangement.Center and CenterHorizontally centre the block both ways. The 32 dp padding
    // keeps text off the screen edges, and TextAlign.Center centres wrapped lines.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Bienvenido a Mascotas",
            style = MaterialTheme.typography.displaySmall,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
        )
        // The spacers set the spacing: 12 dp between title and text, and 32 dp before the button.
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Rutinas, peso, notas y cartilla de tus animales en un solo sitio.",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The screen keeps no state of its own. The button hands straight to onFinish, and its
        // label comes from empezarLabel.
        Button(onClick = onFinish, modifier = Modifier.fillMaxWidth(), content = empezarLabel)
    }
}
