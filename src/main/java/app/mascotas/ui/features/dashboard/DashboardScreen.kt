package app.mascotas.ui.features.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.mascotas.domain.model.Mascota
import app.mascotas.ui.components.ConfirmDialog
import app.mascotas.ui.components.MascotasFab
import app.mascotas.ui.components.MascotasTextField
import app.mascotas.ui.components.PetAvatar
import app.mascotas.ui.components.SpeciesChip

/**
 * Inicio: tus mascotas con un buscador por nombre. Tocar abre la ficha; mantener pulsado entra en
 * modo selección, donde tocar marca o desmarca y la papelera borra las marcadas tras confirmar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    onPetClick: (Long) -> Unit,
    onAddPetClick: () -> Unit,
    viewModel: DashboardViewModel,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.uiState.collectAsState()
    var showConfirm by remember { mutableStateOf(false) }

    Scaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = {
                    val n = state.selectedIds.size
                    Text(
                        if (state.selectionMode) "$n " + if (n == 1) "seleccionada" else "seleccionadas"
                        else "Mis mascotas",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    if (state.selectionMode) {
                        IconButton(onClick = viewModel::clearSelection) {
                            Icon(Icons.Default.Close, contentDescription = "Cancelar selección")
                        }
                    }
                },
                actions = {
                    if (state.selectionMode) {
                        IconButton(onClick = { showConfirm = true }) {
                            Icon(Icons.Default.Delete, contentDescription = "Eliminar")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
            )
        },
        floatingActionButton = {
            MascotasFab(onClick = onAddPetClick) {
                Icon(Icons.Default.Add, contentDescription = "Añadir mascota")
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            MascotasTextField(
                value = state.searchQuery,
                onValueChange = viewModel::updateSearchQuery,
                label = "Buscar por nombre",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                trailingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            )
            when {
                state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                state.error != null -> Aviso(state.error ?: "")
                state.mascotas.isEmpty() -> Aviso("Aún no tienes mascotas. Pulsa + para añadir la primera.")
                state.filteredMascotas.isEmpty() -> Aviso("Ninguna mascota se llama así.")
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 96.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(state.filteredMascotas, key = { it.id }) { m ->
                        val selected = m.id in state.selectedIds
                        MascotaCard(
                            mascota = m,
                            selected = selected,
                            // En modo selección tocar marca o desmarca en vez de abrir la ficha.
                            onClick = {
                                if (state.selectionMode) viewModel.toggleSelection(m.id) else onPetClick(m.id)
                            },
                            onLongClick = { viewModel.toggleSelection(m.id) },
                        )
                    }
                }
            }
        }
    }

    if (showConfirm) {
        val n = state.selectedIds.size
        ConfirmDialog(
            title = "Eliminar mascotas",
            message = if (n == 1) "¿Eliminar la mascota seleccionada?" else "¿Eliminar las $n mascotas seleccionadas?",
            onConfirm = {
                showConfirm = false
                viewModel.deleteSelected()
            },
            onDismiss = { showConfirm = false },
        )
    }
}

@Composable
private fun Aviso(texto: String) {
    Text(
        texto,
        modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 48.dp, end = 32.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/** Tarjeta de una mascota: avatar, nombre, especie y raza; marcada, con borde y check. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MascotaCard(
    mascota: Mascota,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer
                             else MaterialTheme.colorScheme.surfaceContainerLowest,
        ),
        border = BorderStroke(
            if (selected) 2.dp else 1.dp,
            if (selected) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.outlineVariant,
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PetAvatar(
                mascota.fotoLocalUri,
                mascota.especie,
                mascota.nombre,
                Modifier.size(width = 56.dp, height = 62.dp),
            )
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    mascota.nombre,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    SpeciesChip(mascota.especie)
                    Text(
                        mascota.raza,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            if (selected) {
                Icon(Icons.Default.CheckCircle, contentDescription = "Seleccionada", tint = MaterialTheme.colorScheme.secondary)
            }
        }
    }
}
