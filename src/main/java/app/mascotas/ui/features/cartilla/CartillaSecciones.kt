package app.mascotas.ui.features.cartilla

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.TratamientoEntity
import java.text.SimpleDateFormat
import java.util.Date

/** Cabecera de sección con una acción opcional a la derecha. */
@Composable
internal fun Seccion(title: String, action: String?, onAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
        if (action != null) {
            TextButton(onClick = onAction) { Text(action) }
        }
    }
}

/** Tarjeta con el mismo borde que las de los tratamientos. */
@Composable
internal fun Tarjeta(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp), content = content)
    }
}

/** Etiqueta y valor; un valor vacío se muestra como «—», igual que en el PDF. */
@Composable
private fun Dato(label: String, valor: String) {
    Column {
        Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(valor.ifBlank { "—" }, style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
internal fun DatosIdentificacion(cartilla: CartillaEntity?, fecha: SimpleDateFormat) {
    Dato("Microchip", cartilla?.microchip ?: "")
    Dato("Implantado", cartilla?.fechaImplantacion?.let { fecha.format(Date(it)) } ?: "")
    Dato("Lugar de implantación", cartilla?.lugarImplantacion ?: "")
    Dato("Capa", cartilla?.capa ?: "")
    Dato("Señas particulares", cartilla?.senas ?: "")
    Dato("Nº de pasaporte", cartilla?.pasaporteNumero ?: "")
    Dato("País de emisión", cartilla?.paisEmision ?: "")
    Dato("Veterinario emisor", cartilla?.veterinarioEmisor ?: "")
}

@Composable
internal fun DatosTitular(cartilla: CartillaEntity?) {
    Dato("Nombre", cartilla?.titularNombre ?: "")
    Dato("DNI / NIE", cartilla?.titularDocumento ?: "")
    Dato("Teléfono", cartilla?.titularTelefono ?: "")
    Dato("Dirección", cartilla?.titularDireccion ?: "")
}

@Composable
internal fun TratamientoContenido(tratamiento: TratamientoEntity, fecha: SimpleDateFormat) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(CartillaPdf.nombreTipo(tratamiento.tipo), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(
            tratamiento.producto + (if (tratamiento.fabricante.isNotBlank()) " · ${tratamiento.fabricante}" else ""),
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            "Fecha ${fecha.format(Date(tratamiento.fecha))} · Válido hasta ${tratamiento.validoHasta?.let { fecha.format(Date(it)) } ?: "—"}",
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
