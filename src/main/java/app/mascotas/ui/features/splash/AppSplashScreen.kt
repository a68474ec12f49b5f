/*
 * Shows a full-screen splash with the brand symbol, name and tagline, driven by one progress value
 * that a coroutine steps from 0 to 1. The symbol's scale and the four shape indicators' alpha read
 * that value, and the callback runs once progress has reached 1.
 */
package app.mascotas.ui.features.splash

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.mascotas.R
import app.mascotas.ui.components.BrandShape
import app.mascotas.ui.components.BrandShapeIcon
import app.mascotas.ui.theme.Brand

import kotlinx.coroutines.delay

/**
 * Renders the splash and calls onSplashFinished after about 1.55 seconds. The caller must navigate
 * away there, because nothing here stops or repeats the sequence.
 */
@Composable
fun AppSplashScreen(
    onSplashFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared driver for every animation on the screen. Since it is remembered, recomposition keeps
    // the current step instead of resetting it to 0.
    var progress by remember { mutableStateOf(0f) }

    // Progress passes 0.1 at step 4 (about 200 ms), so the symbol grows from 0.85 to full size
    // over 600 ms, early in the sequence.
    val splashScale by animateFloatAsState(
        targetValue = if (progress > 0.1f) 1f else 0.85f,
        animationSpec = tween(600),
        label = "splashScale",
    )

    // The Unit key starts the loop only once per entry into composition. If the screen leaves
    // composition first, the coroutine is cancelled and onSplashFinished is never called.
    LaunchedEffect(Unit) {
        // There are 31 steps of 50 ms, so progress reaches exactly 1f on the last step, i = 30.
        for (i in 0..30) {
            progress = i / 30f
            delay(50)
        }
        // This runs only after the loop ends, which is roughly 1550 ms after start.
        onSplashFinished()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Símbolo de la marca
            Image(
                painter = painterResource(R.drawable.ic_brand_symbol),
                contentDescription = null,
                modifier = Modifier
                    .size(156.dp)
                    .scale(splashScale),
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = "Mascotas",
                style = MaterialTheme.typography.displayLarge,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Un hogar para cada animal",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(40.dp))

            // Shape indicators animados
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // List order sets the reveal order, because each shape's threshold comes from its
                // index.
                val shapes = listOf(
                    Pair(BrandShape.Circle, Brand.Coral),
                    Pair(BrandShape.Triangle, Brand.Sun),
                    Pair(BrandShape.Square, Brand.Mint),
                    Pair(BrandShape.Diamond, Brand.Violet),
                )

                // The thresholds are (index + 1) / 4.5, about 0.22, 0.44, 0.67 and 0.89. The first
                // shape lights at step 7 and the last at step 27, so all four are fully shown
                // before the callback fires.
                shapes.forEachIndexed { index, (shape, color) ->
                    val alpha by animateFloatAsState(
                        targetValue = if (progress >= (index + 1) / 4.5f) 1f else 0.3f,
                        animationSpec = tween(300),
                        label = "shape$index",
                    )
                    // Unlit shapes stay at 0.3 alpha, which keeps the row's layout and spacing
                    // fixed while they fade in.
                    BrandShapeIcon(
                        shape = shape,
                        color = color,
                        modifier = Modifier.alpha(alpha),
                        iconSize = 14.dp,
                    )
                }
            }
        }
    }
}
