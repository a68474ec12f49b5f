/*
 * Renders one routine as a clickable card for a swipe row. The card shows the routine's name on a
 * single line, a subtitle with the time and schedule, and a badge marking it active or inactive. A
 * click passes only the routine's id to onRutinaClick, so the caller must look up anything else it
 * needs.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.mascotas.domain.model.Rutina
import app.mascotas.ui.components.IndicatorStatus
import app.mascotas.ui.components.StatusIndicator
import app.mascotas.ui.components.textoFrecuencia

/**
 * Holds the click callback and the routine for one row. invoke receives the enclosing RowScope,
 * and its Card fills the row's full width.
 */
internal class RutinaSwipeContent(
    private val onRutinaClick: (Long) -> Unit,
    private val rutina: Rutina
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The onClick lambda captures rutina, so each card reports the id of the routine it was
        // built with.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            onClick = {
                onRutinaClick(rutina.id)
            }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the text column the width left after the status indicator. A
                // long name is then cut with an ellipsis instead of pushing the badge off the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = rutina.nombre,
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The match on "VACUNA" is exact and case-sensitive. A vaccine with hora 08:00
                    // reads "08:00 · Vacuna". Any other type shows the hora followed by the text
                    // textoFrecuencia builds from the frequency, weekday and day interval.
                    Text(
                        text = if (rutina.tipo == "VACUNA") {
                            "${rutina.hora} · Vacuna"
                        } else {
                            "${rutina.hora} · ${
                                textoFrecuencia(
                                    rutina.frecuencia,
                                    rutina.diaSemana,
                                    rutina.intervaloDias
                                )
                            }"
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The one activa flag sets both the status and its label, so the two always agree.
                StatusIndicator(
                    status = if (rutina.activa) IndicatorStatus.ACTIVE else IndicatorStatus.INACTIVE,
                    label = if (rutina.activa) "Activa" else "Inactiva"
                )
            }
        }
    }
}
