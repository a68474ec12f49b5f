package app.mascotas.ui.features.addRoutine

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.mascotas.ui.components.MascotasTextField

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Alta o edición de un recordatorio: nombre, tipo (vacuna con fecha o rutina repetitiva con su
 * frecuencia y franja) y hora. Guardar programa la alarma y vuelve atrás.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddRoutineScreen(
    viewModel: AddRoutineViewModel,
    onNavigateBack: () -> Unit,
) {
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Saved llega por un SharedFlow sin replay: se recoge mientras la pantalla está compuesta.
    LaunchedEffect(viewModel) {
        viewModel.events.collect(SavedEventCollector(onNavigateBack))
    }

    // Fecha elegida en el diálogo, como medianoche local de ese día.
    fun elegirFecha(inicial: Long?, onFecha: (LocalDate) -> Unit) {
        val fecha = inicial?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate() }
            ?: LocalDate.now()
        DatePickerDialog(
            context,
            { _, y, m, d -> onFecha(LocalDate.of(y, m + 1, d)) },
            fecha.year, fecha.monthValue - 1, fecha.dayOfMonth,
        ).show()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { TitleContent(state)() },
                navigationIcon = { BackButtonContent(onNavigateBack)() },
            )
        },
        bottomBar = { SaveButtonContent(state, viewModel)() },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            MascotasTextField(
                value = state.value.nombre,
                onValueChange = NombreUpdater(viewModel),
                label = "Nombre",
                isError = state.value.nombreError != null,
            )
            state.value.nombreError?.let { MensajeError(it) }

            // Tipo: dos mitades, la elegida resaltada.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(50))
                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                    .padding(4.dp),
            ) {
                RoutineType.entries.forEach { tipo ->
                    val sel = state.value.tipo == tipo
                    Surface(
                        onClick = { viewModel.updateTipo(tipo) },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(50),
                        color = if (sel) MaterialTheme.colorScheme.surfaceContainerLowest else Color.Transparent,
                    ) {
                        RoutineTypeLabel(tipo, sel)()
                    }
                }
            }

            if (state.value.tipo == RoutineType.RUTINA_REPETITIVA) {
                Seccion("Frecuencia")
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    with(FrecuenciaChipsContent(state, viewModel)) { invoke() }
                }

                when (state.value.frecuencia) {
                    Frecuencia.SEMANAL -> {
                        // Días ISO 1 (lunes) .. 7 (domingo).
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            listOf("L", "M", "X", "J", "V", "S", "D").forEachIndexed { i, letra ->
                                val sel = state.value.diaSemana == i + 1
                                Box(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .clip(CircleShape)
                                        .background(
                                            if (sel) MaterialTheme.colorScheme.secondary
                                            else MaterialTheme.colorScheme.surfaceContainerLowest
                                        )
                                        .clickable { viewModel.updateDiaSemana(i + 1) },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    DayLetterLabel(sel, letra)()
                                }
                            }
                        }
                    }
                    Frecuencia.CADA_X_DIAS -> {
                        MascotasTextField(
                            value = state.value.intervaloDias.toString(),
                            onValueChange = { texto -> texto.toIntOrNull()?.let { viewModel.updateIntervaloDias(it) } },
                            label = "Cada cuántos días",
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        )
                        OutlinedButton(
                            onClick = {
                                elegirFecha(state.value.fechaInicio) {
                                    viewModel.updateFechaInicio(
                                        it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                                    )
                                }
                            },
                        ) {
                            ComposableSingletonsAddRoutineScreenKt.fechaInicioCalendarIcon()
                            Spacer(Modifier.width(8.dp))
                            Text(state.value.fechaInicio?.let { "Desde el " + formatoFecha(it) } ?: "Desde hoy")
                        }
                    }
                    Frecuencia.DIARIA -> Unit
                }

                Seccion("Franja horaria")
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    FranjaChipsContent(state, viewModel)()
                }
            }

            // Con franja la hora se sortea dentro de ella: sólo se pide hora exacta sin franja.
            if (state.value.tipo == RoutineType.VACUNA || state.value.franjaHoraria == null) {
                Box(
                    modifier = Modifier.clickable {
                        val (h, m) = state.value.hora.split(":").map { it.toInt() }
                        TimePickerDialog(
                            context,
                            { _, hh, mm -> viewModel.updateHora("%02d:%02d".format(hh, mm)) },
                            h, m, true,
                        ).show()
                    },
                ) {
                    HoraDisplayContent(state)()
                }
            }

            if (state.value.tipo == RoutineType.VACUNA) {
                ComposableSingletonsAddRoutineScreenKt.fechaVacunaLabel()
                OutlinedButton(
                    onClick = {
                        // La alarma de la vacuna suena ese día a la hora elegida.
                        elegirFecha(state.value.fechaExacta) {
                            viewModel.updateFechaExacta(
                                it.atTime(LocalTime.parse(state.value.hora))
                                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                            )
                        }
                    },
                ) {
                    ComposableSingletonsAddRoutineScreenKt.calendarIcon()
                    Spacer(Modifier.width(8.dp))
                    val fecha = state.value.fechaExacta
                    if (fecha == null) ComposableSingletonsAddRoutineScreenKt.seleccionarFechaPlaceholder()
                    else Text(formatoFecha(fecha))
                }
                state.value.fechaError?.let { MensajeError(it) }
            }
        }
    }
}

@Composable
private fun Seccion(titulo: String) {
    Text(
        titulo,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun MensajeError(texto: String) {
    Text(texto, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
}

private fun formatoFecha(millis: Long): String =
    Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        .format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale("es")))
