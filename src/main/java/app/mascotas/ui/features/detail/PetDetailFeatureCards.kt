/*
 * Builds four summary cards for a Mascota (gender, birth, weight, age) and lays them out in a
 * full-width Row of equal-width columns holding two cards each. Each value is first turned into
 * display text with its own fallbacks. The values are then paired with labels and icons and split
 * into columns. Only the weight card is clickable and forwards taps to onPesoCardClick. Because
 * Content is an extension on LazyItemScope, it can only be called from inside a lazy list item.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.MonitorWeight
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Transgender
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mascotas.domain.model.Mascota
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tarjetas de características de la mascota (género, nacimiento, peso y edad),
 * repartidas en columnas de dos dentro de una fila.
 */
internal class PetDetailFeatureCards(
    private val mascota: Mascota,
    private val onPesoCardClick: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // Uses the device locale, so the month abbreviation follows the system language; the
        // formatter is rebuilt on every recomposition.
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        // A non-null fechaNacimiento is treated as epoch milliseconds; otherwise "ESTIMADA" shows
        // fechaOrigenLabel (or "Desconocida" if that is null), "ADOPCION" shows "Adoptado", and
        // any other origin type shows "Desconocida".
        val fechaNacimiento = mascota.fechaNacimiento?.let { dateFormat.format(Date(it)) }
            ?: when (mascota.fechaOrigenTipo) {
                "ESTIMADA" -> mascota.fechaOrigenLabel ?: "Desconocida"
                "ADOPCION" -> "Adoptado"
                else -> "Desconocida"
            }

        // Age is computed only from a real birth date; otherwise it falls back to
        // fechaOrigenLabel, then to "?".
        val edad = mascota.fechaNacimiento?.let { calcularEdad(it) } ?: mascota.fechaOrigenLabel ?: "?"

        // Known codes get capitalised labels, unknown codes are shown unchanged, and a null gender
        // becomes "N/A".
        val generoDisplay = mascota.genero?.let {
            when (it) {
                "MACHO" -> "Macho"
                "HEMBRA" -> "Hembra"
                else -> it
            }
        } ?: "N/A"

        // List order sets placement: chunked(2) puts Género and Nacimiento in the first column and
        // Peso and Edad in the second. Weight uses three decimals with the dot swapped for a
        // comma, e.g. 4.5 gives "4.500" and then "4,500 kg" under a dot-decimal default locale.
        val features = listOf(
            ("Género" to generoDisplay) to Icons.Default.Transgender,
            ("Nacimiento" to fechaNacimiento) to Icons.Default.CalendarToday,
            ("Peso" to "${String.format("%.3f", mascota.pesoActual).replace(".", ",")} kg") to Icons.Default.MonitorWeight,
            ("Edad" to edad) to Icons.Default.Schedule,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each chunk's Column has weight 1f, so the two columns split the row width equally.
            features.chunked(2).forEach { chunk ->
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    chunk.forEach { (feature, icon) ->
                        val (label, value) = feature
                        // The weight card is picked out by its label text, so renaming "Peso" in
                        // the list above would remove its click handler.
                        if (label == "Peso") {
                            Card(
                                onClick = onPesoCardClick,
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                                ),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                            ) {
                                PetDetailCardContent(icon, label, value)
                            }
                        } else {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                                ),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                            ) {
                                PetDetailFeatureCardContent(icon, label, value)
                            }
                        }
                    }
                }
            }
        }
    }
}
