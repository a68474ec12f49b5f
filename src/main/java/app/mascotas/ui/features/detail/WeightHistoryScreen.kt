/*
 * Shows one pet's weight records: a summary, a line chart once there are two records, and a card
 * for each record. Tapping a card works through three pieces of local state that drive an edit
 * sheet. The trash icon goes through deleteTarget, which drives a confirmation dialog. Both the
 * sheet and the dialog are drawn after the Scaffold and pass their result to the view model's
 * updatePeso or deletePeso.
 */
package app.mascotas.ui.features.detail

import android.app.DatePickerDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.mascotas.domain.model.RegistroPeso
import app.mascotas.ui.components.BrandFormSheet
import app.mascotas.ui.components.ConfirmDialog
import app.mascotas.ui.components.MascotasTextField
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightHistoryScreen(
    viewModel: WeightHistoryViewModel,
    onNavigateBack: () -> Unit,
) {
    // The State holder itself, not just its value, is passed to the title, summary and chart
    // helpers. uiState is the snapshot this function branches on.
    val state = viewModel.uiState.collectAsState()
    val uiState = state.value
    val context = LocalContext.current
    // Remembered, so one formatter is built per composition and reused for every row and for the
    // sheet's date field.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

    // A non-null editTarget is what shows the edit sheet. editPeso holds the raw typed text and
    // editFecha the chosen timestamp in milliseconds.
    val editTarget = remember { mutableStateOf<RegistroPeso?>(null) }
    val editPeso = remember { mutableStateOf("") }
    val editFecha = remember { mutableStateOf(0L) }
    // Holds the id of the record waiting for delete confirmation; null means no dialog is shown.
    val deleteTarget = remember { mutableStateOf<Long?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { WeightHistoryTitle(state)() },
                navigationIcon = { WeightHistoryBackButton(onNavigateBack)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onSurface,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        when {
            // Loading is checked first, so a pending load shows the spinner even if an error or a
            // missing pet is also present.
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Sin mascota no hay resumen que mostrar: sólo el error.
            uiState.error != null || uiState.mascota == null -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(uiState.error ?: "")
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { with(WeightHistorySummary(state)) { invoke() } }
                // A line needs at least two points, so a single record gets no chart item.
                if (uiState.pesos.size >= 2) {
                    item { with(WeightChartItem(state)) { invoke() } }
                }
                item(content = pesoRegistrosHeader)
                if (uiState.pesos.isEmpty()) item(content = sinPesosItem)
                // Keying by id keeps each card's identity stable as records are added, edited or
                // removed.
                items(uiState.pesos, key = { it.id }) { registro ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                        onClick = WeightEditStart(registro, editTarget, editPeso, editFecha),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                // Formats to one decimal and turns any point into a comma: 4.0
                                // shows as "4,0 kg" and 12.34 as "12,3 kg".
                                Text(
                                    "${"%.1f".format(registro.peso).replace(".", ",")} kg",
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                Text(
                                    dateFormat.format(Date(registro.createdAt)),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                            // WeightDeleteStart is given deleteTarget, which the confirmation
                            // dialog at the end reads. In this screen, deletePeso is called only
                            // from that dialog's onConfirm.
                            IconButton(onClick = WeightDeleteStart(registro, deleteTarget), content = pesoDeleteIcon)
                        }
                    }
                }
            }
        }
    }

    // The typed text is parsed again on each recomposition, with a comma accepted as the decimal
    // separator. "4,5" becomes 4.5, while "4,5,2" or an empty field give null, and Save stays
    // disabled.
    editTarget.value?.let { registro ->
        val peso = editPeso.value.replace(',', '.').toDoubleOrNull()
        // saveEnabled requires a parsed, positive weight. Both dismissing and saving clear
        // editTarget, which removes the sheet.
        BrandFormSheet(
            title = "Editar peso",
            onDismiss = { editTarget.value = null },
            onSave = {
                viewModel.updatePeso(registro.id, peso ?: 0.0, editFecha.value)
                editTarget.value = null
            },
            saveEnabled = peso != null && peso > 0,
        ) {
            // Input is filtered to digits, '.' and ','. Text with more than one separator still
            // fails to parse, so Save stays off.
            MascotasTextField(
                value = editPeso.value,
                onValueChange = { v -> editPeso.value = v.filter { it.isDigit() || it == '.' || it == ',' } },
                label = "Peso (kg)",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            Box(modifier = Modifier.fillMaxWidth()) {
                MascotasTextField(
                    value = dateFormat.format(Date(editFecha.value)),
                    onValueChange = {},
                    label = "Fecha",
                    readOnly = true,
                    trailingIcon = pesoFechaIcon,
                )
                // An overlay box matched to the read-only field's size takes the taps. It opens
                // the platform date picker, set to the current editFecha.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable {
                            val cal = Calendar.getInstance().apply { timeInMillis = editFecha.value }
                            DatePickerDialog(
                                context,
                                { _, y, m, d ->
                                    editFecha.value = Calendar.getInstance().apply {
                                        // Starting from the old timestamp and setting only year,
                                        // month and day keeps its time of day, so 14:30 stays
                                        // 14:30 on the new day. Calendar months and the picker's
                                        // months are both zero-based, so m passes through
                                        // unchanged.
                                        timeInMillis = editFecha.value
                                        set(y, m, d)
                                    }.timeInMillis
                                },
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH),
                            ).show()
                        },
                )
            }
        }
    }

    // Confirming deletes the record by id and clears the target; dismissing only clears it.
    deleteTarget.value?.let { id ->
        ConfirmDialog(
            title = "Eliminar registro",
            message = "¿Eliminar este registro de peso?",
            onConfirm = {
                viewModel.deletePeso(id)
                deleteTarget.value = null
            },
            onDismiss = { deleteTarget.value = null },
        )
    }
}
