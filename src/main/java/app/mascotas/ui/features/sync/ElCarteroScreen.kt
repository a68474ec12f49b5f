package app.mascotas.ui.features.sync

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * El Cartero: una cuenta atrás de cinco minutos que se puede cancelar; al acabar se muestra
 * caducada y vuelve a reposo.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElCarteroScreen(
    onNavigateBack: () -> Unit,
    viewModel: ElCarteroViewModel,
) {
    val state by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("El Cartero", style = MaterialTheme.typography.headlineMedium) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver")
                    }
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (state.syncState) {
                SyncState.IDLE -> Button(onClick = { viewModel.startSync() }) { Text("Empezar") }
                SyncState.ACTIVE -> {
                    Text(
                        "%d:%02d".format(state.countdown / 60, state.countdown % 60),
                        style = MaterialTheme.typography.displayMedium,
                    )
                    LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
                    OutlinedButton(onClick = { viewModel.cancelSync() }) { Text("Cancelar") }
                }
                SyncState.EXPIRED -> Text("Tiempo agotado", style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}
