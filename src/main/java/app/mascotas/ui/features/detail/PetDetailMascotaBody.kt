package app.mascotas.ui.features.detail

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
import app.mascotas.ui.components.PetAvatar

/**
 * Cuerpo de la tarjeta de un padre o hijo: avatar, nombre, especie y raza.
 */
@Composable
internal fun PetDetailMascotaBody(mascota: Mascota) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PetAvatar(
            imageUrl = mascota.fotoLocalUri,
            especie = mascota.especie,
            nombre = mascota.nombre,
            modifier = Modifier.size(40.dp, 45.dp),
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(mascota.nombre, style = MaterialTheme.typography.titleMedium)
            Text(
                "${mascota.especie} · ${mascota.raza}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
