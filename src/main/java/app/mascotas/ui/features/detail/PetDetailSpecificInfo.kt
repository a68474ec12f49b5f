/*
 * Renders the "specific information" section as a padded column with a title followed by optional
 * info rows. Each row appears only when its Mascota field is non-null or its flag is true, so a
 * pet with none of these shows just the title. Rows appear in a fixed order: activity, coat,
 * commands, sociability. The class is invoked like a function through its operator invoke.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mascotas.domain.model.Mascota

/**
 * Sección de "Información específica" de la ficha.
 */
internal class PetDetailSpecificInfo(private val mascota: Mascota) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = "Información específica",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )

            mascota.nivelActividad?.let {
                // Known activity codes get capitalised labels; any other value is shown as stored.
                val nivelTexto = when (it) {
                    "ALTO" -> "Alto"
                    "BAJO" -> "Bajo"
                    "MEDIO" -> "Medio"
                    else -> it
                }
                InfoRow(Icons.Default.FitnessCenter, "Nivel de Actividad", nivelTexto)
            }

            mascota.tipoPelaje?.let {
                // Any non-null value other than "LARGO", including unknown codes, is displayed as
                // "Corto".
                InfoRow(
                    Icons.Default.Schedule,
                    "Tipo de Pelaje",
                    if (it == "LARGO") "Largo" else "Corto",
                )
            }

            if (mascota.comandosBasicos) {
                // The listed commands are fixed text; the model only holds whether the pet knows
                // them.
                InfoRow(Icons.Default.School, "Comandos Básicos", "Sentarse, Quieto, Venir")
            }

            // Shown only when the flag is true; a false value adds no row at all.
            if (mascota.sociablePerros) {
                InfoRow(Icons.Default.People, "Sociable", "Interacción con otros perros")
            }
        }
    }
}
