/*
 * Plots a list of weights as a polyline with a dot at each value. The values are scaled into a
 * full-width canvas 160 dp tall, inset by an 8 dp margin on every side.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Gráfica de línea de los pesos, en el orden recibido; el más bajo abajo y el más alto arriba.
 */
@Composable
internal fun WeightChart(pesos: List<Double>) {
    // The theme colour is read here because the Canvas draw block is not composable and cannot
    // reach MaterialTheme.
    val color = MaterialTheme.colorScheme.primary
    Canvas(modifier = Modifier.fillMaxWidth().height(160.dp)) {
        if (pesos.isEmpty()) return@Canvas
        val min = pesos.min()
        // When every weight is equal the spread is zero, so 1.0 is used as the divisor instead.
        // Each point's fraction is then 0, which puts all of them on the bottom margin line.
        val rango = (pesos.max() - min).takeIf { it > 0 } ?: 1.0
        val margen = 8.dp.toPx()
        val ancho = size.width - 2 * margen
        val alto = size.height - 2 * margen
        // Con un solo registro el punto queda centrado.
        val puntos = pesos.mapIndexed { i, p ->
            val x = if (pesos.size == 1) size.width / 2 else margen + ancho * i / (pesos.size - 1)
            // Canvas y grows downward, hence 1 minus the fraction. For weights 4.0, 5.0 and 4.5
            // the range is 1.0, so 4.5 lands halfway, at margen + alto * 0.5, and 5.0 sits at the
            // top margin.
            val y = if (pesos.size == 1) size.height / 2 else margen + alto * (1 - ((p - min) / rango)).toFloat()
            Offset(x, y)
        }
        val path = Path().apply {
            moveTo(puntos.first().x, puntos.first().y)
            puntos.drop(1).forEach { lineTo(it.x, it.y) }
        }
        drawPath(path, color, style = Stroke(width = 3.dp.toPx()))
        puntos.forEach { drawCircle(color, radius = 4.dp.toPx(), center = it) }
    }
}
