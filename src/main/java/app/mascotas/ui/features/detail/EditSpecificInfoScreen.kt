package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mascotas.ui.components.ChoicePill
import app.mascotas.ui.components.MascotasTextField

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditSpecificInfoScreen(
    viewModel: EditSpecificInfoViewModel,
    onNavigateBack: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()

    // Guardado: se vuelve a la ficha.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is EditSpecificInfoEvent.Saved -> onNavigateBack()
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = infoTitle,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = infoBackIcon) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onSurface,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (uiState.isLoading) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Scaffold
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("Nivel de actividad", style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("BAJO" to "Bajo", "MEDIO" to "Medio", "ALTO" to "Alto").forEach { (codigo, label) ->
                    ChoicePill(label = label, selected = uiState.nivelActividad == codigo, onClick = { viewModel.updateNivelActividad(codigo) })
                }
            }
            Text("Tipo de pelaje", style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("CORTO" to "Corto", "LARGO" to "Largo").forEach { (codigo, label) ->
                    ChoicePill(label = label, selected = uiState.tipoPelaje == codigo, onClick = { viewModel.updateTipoPelaje(codigo) })
                }
            }
            SwitchRow("Comandos básicos", uiState.comandosBasicos) { viewModel.updateComandosBasicos(it) }
            SwitchRow("Sociable con otros perros", uiState.sociablePerros) { viewModel.updateSociablePerros(it) }
            SwitchRow("Ansiedad por separación", uiState.ansiedadSeparacion) { viewModel.updateAnsiedadSeparacion(it) }
            MascotasTextField(
                value = uiState.notasDietaMedicas,
                onValueChange = { viewModel.updateNotasDietaMedicas(it) },
                label = "Notas de dieta y médicas",
                singleLine = false,
                minLines = 3,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onNavigateBack, modifier = Modifier.weight(1f), content = infoCancelLabel)
                Button(
                    onClick = { viewModel.save() },
                    enabled = !uiState.isSaving,
                    modifier = Modifier.weight(1f),
                    content = infoSaveLabel,
                )
            }
        }
    }
}

/** Interruptor con su etiqueta a la izquierda. */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
