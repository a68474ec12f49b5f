/*
 * Shows a sheet listing candidate pets in which tapping a row hands that pet to onMascotaSelected,
 * while the sheet's primary button calls onCreateNew instead. An empty list shows a message in
 * place of rows. The dialog holds no state of its own, and it never calls onDismiss after a
 * selection, so the caller decides when to close it.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.mascotas.domain.model.Mascota
import app.mascotas.ui.components.BrandFormSheet
import app.mascotas.ui.components.PetAvatar

@Composable
fun SelectParentescoDialog(
    titulo: String,
    mascotas: List<Mascota>,
    onMascotaSelected: (Mascota) -> Unit,
    onCreateNew: () -> Unit,
    onDismiss: () -> Unit
) {
    // The primary button is wired to onCreateNew through onSave, so "saving" here means creating a
    // new pet rather than confirming a pick.
    BrandFormSheet(
        title = titulo,
        onDismiss = onDismiss,
        onSave = onCreateNew,
        primaryLabel = "+ Crear nueva"
    ) {
            // With no pets, no rows are drawn and only the message appears.
            if (mascotas.isEmpty()) {
                Text(
                    "No hay mascotas de la misma especie registradas.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            } else {
                // Each row is clickable across its full width and passes its own pet to
                // onMascotaSelected.
                mascotas.forEach { m ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onMascotaSelected(m) }
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        PetAvatar(
                            imageUrl = m.fotoLocalUri,
                            especie = m.especie,
                            nombre = m.nombre,
                            modifier = Modifier.size(48.dp, 54.dp)
                        )
                        // weight(1f) gives the text column the width left after the fixed 48 by 54
                        // dp avatar and the 14 dp gap.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(m.nombre, style = MaterialTheme.typography.titleMedium)
                            // The subtitle joins species and breed with a middle dot, for example
                            // "Perro · Labrador".
                            Text("${m.especie} · ${m.raza}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }
}
