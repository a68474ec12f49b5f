/*
 * Builds the "Actualizaciones" block of the settings screen as a header plus a card, with an
 * install sheet shown below it when needed. The card holds a switch that turns automatic update
 * checks on or off and saves that choice through Actualizador, and a button that starts a manual
 * check. Local remembered state is shared by the check routine, the card and the sheet.
 * comprobar() turns each ResultadoComprobacion into a message, a found version and possibly an
 * open sheet. The sheet's button runs Actualizador.descargarEInstalar, shows progress, and closes
 * the sheet or shows an error depending on the result.
 */
package app.mascotas.ui.features.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.mascotas.ui.components.BrandSheet
import app.mascotas.update.Actualizador
import app.mascotas.update.ResultadoComprobacion
import app.mascotas.update.ResultadoInstalacion
import app.mascotas.update.VersionInfo

import kotlinx.coroutines.launch

// Sección "Actualizaciones" de Ajustes. Sólo hay actualizaciones si la
// dirección de actualización no está vacía.
val actualizacionesDisponibles: Boolean
    get() = "https://descargas.example".isNotEmpty()

@Composable
fun ActualizacionesGrupo(versionInstalada: String) {
    // Context passed to every Actualizador call in this composable.
    val contexto = LocalContext.current
    // Scope tied to this composition, so checks and downloads started from click handlers are
    // cancelled when the section leaves the screen.
    val alcance = rememberCoroutineScope()

    // The stored setting is read only when this state is first created; after that only the switch
    // changes it.
    var automatico by remember { mutableStateOf(Actualizador.automatico(contexto)) }
    // True while a check is running; it disables the search button and changes its label to
    // "Buscando...".
    var comprobando by remember { mutableStateOf(false) }
    // Status line under the installed version; null hides it.
    var mensaje by remember { mutableStateOf<String?>(null) }
    // Only the Disponible branch of comprobar sets this, and nothing clears it, so once a version
    // is found the search button is replaced by "Ver la versión" for as long as this state lives.
    var disponible by remember { mutableStateOf<VersionInfo?>(null) }
    // The sheet is composed only when this is true and disponible is non-null.
    var hojaAbierta by remember { mutableStateOf(false) }
    // Null means no download is running. A non-null value disables the install button and blocks
    // closing the sheet.
    var progreso by remember { mutableStateOf<Float?>(null) }
    // Install error shown in the sheet in the error colour; cleared at the start of each new
    // attempt.
    var mensajeInstalar by remember { mutableStateOf<String?>(null) }

    // Comprueba si hay versión nueva; sólo la búsqueda manual avisa de todo y abre la hoja.
    suspend fun comprobar(manual: Boolean) {
        // Set before the suspending call and cleared after the when, so the button stays disabled
        // for the whole check.
        comprobando = true
        when (val r = Actualizador.comprobar(contexto)) {
            is ResultadoComprobacion.Disponible -> {
                // A silent check also stores the version and the message, so the "Ver la versión"
                // button appears even though the sheet stays closed.
                disponible = r.info
                mensaje = "Hay una versión nueva: ${r.info.versionName}"
                if (manual) hojaAbierta = true
            }
            // In a silent check these outcomes leave mensaje unchanged, so nothing is shown when
            // there is no news.
            ResultadoComprobacion.AlDia -> if (manual) mensaje = "Tienes la última versión"
            ResultadoComprobacion.NoConfigurado -> if (manual) mensaje = "Las actualizaciones no están configuradas"
            is ResultadoComprobacion.Error -> if (manual) mensaje = "No se pudo comprobar: ${r.mensaje}"
        }
        comprobando = false
    }

    // Al entrar, comprueba en silencio si la búsqueda automática está activa.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into the composition and reads automatico at
        // that moment, so turning the switch on later does not start a check.
        if (automatico) comprobar(manual = false)
    }

    Text(
        text = "Actualizaciones",
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp)
    )

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the spare width, which keeps the switch at
                // the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Buscar actualizaciones automáticamente",
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = "Una vez al día, con conexión. No se envían datos tuyos.",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // The handler updates the local state and the saved setting together, so the
                // switch moves right away without reading the setting again.
                Switch(
                    checked = automatico,
                    onCheckedChange = {
                        automatico = it
                        Actualizador.setAutomatico(contexto, it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colorScheme.onSecondary,
                        checkedTrackColor = MaterialTheme.colorScheme.secondary,
                        checkedBorderColor = MaterialTheme.colorScheme.secondary
                    )
                )
            }

            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)

            Column(
                modifier = Modifier.fillMaxWidth().padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = "Versión instalada: $versionInstalada",
                    style = MaterialTheme.typography.bodyLarge
                )
                mensaje?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // A found version turns the search button into a button that reopens the sheet.
                // Reopening does not start a new check.
                if (disponible != null) {
                    Button(
                        onClick = { hojaAbierta = true },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        shape = RoundedCornerShape(50)
                    ) {
                        Text(
                            text = "Ver la versión ${disponible!!.versionName}",
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                } else {
                    // enabled = !comprobando stops a second manual check from starting while one
                    // is running.
                    OutlinedButton(
                        onClick = {
                            alcance.launch {
                                comprobar(manual = true)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        enabled = !comprobando,
                        shape = RoundedCornerShape(50)
                    ) {
                        Text(
                            text = if (comprobando) "Buscando..." else "Buscar ahora",
                            style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }
    }

    // takeIf yields null unless hojaAbierta is true, so the sheet needs both a found version and
    // the open flag.
    disponible?.takeIf { hojaAbierta }?.let { info ->
        BrandSheet(
            title = "Mascotas ${info.versionName}",
            onDismiss = { if (progreso == null) hojaAbierta = false }
        ) {
            // Blank notes are skipped entirely.
            if (info.notas.isNotBlank()) {
                Text(info.notas, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Text(
                text = "Se descarga, se comprueba que es la versión oficial y Android te pide confirmar la instalación. Tus datos se conservan.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            mensajeInstalar?.let {
                Text(it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error)
            }
            // The bar exists only while a download runs and shows whatever fraction the callback
            // last reported.
            progreso?.let { LinearProgressIndicator(progress = { it }, modifier = Modifier.fillMaxWidth()) }
            Button(
                onClick = {
                    mensajeInstalar = null
                    progreso = 0f
                    alcance.launch {
                        // Each value the callback reports is written to progreso, which recomposes
                        // the progress bar.
                        val resultado = Actualizador.descargarEInstalar(contexto, info) { f -> progreso = f }
                        when (resultado) {
                            // Lanzada closes the sheet, handing the user over to Android's install
                            // confirmation.
                            ResultadoInstalacion.Lanzada -> hojaAbierta = false
                            // FaltaPermiso leaves the sheet open with instructions. Because
                            // progreso is cleared below, the user can press Actualizar again after
                            // granting the permission.
                            ResultadoInstalacion.FaltaPermiso ->
                                mensajeInstalar = "Activa «Permitir de esta fuente» para Mascotas y vuelve a pulsar Actualizar."
                            is ResultadoInstalacion.Error -> mensajeInstalar = resultado.mensaje
                        }
                        // Reached after every handled result. It re-enables the button and allows
                        // the sheet to be closed again.
                        progreso = null
                    }
                },
                enabled = progreso == null,
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(50)
            ) {
                // The label follows progreso, so it reads "Descargando..." for exactly the time
                // the button is disabled.
                Text(
                    text = if (progreso == null) "Actualizar" else "Descargando...",
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
