/*
 * Lists one pet's routines from RutinasDetailViewModel's state as a lazy column: filter pills,
 * then rows, then a load-more button. Filtering, paging and deletion go through the view model,
 * and the screen itself only cancels the routine's alarm before asking for the delete. Adding and
 * editing are left to the onAddRoutine and onEditRoutine callbacks, the latter given the routine
 * id.
 */
package app.mascotas.ui.features.rutinas

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.ui.components.ChoicePill
import app.mascotas.ui.components.textoFrecuencia

/**
 * Rutinas de una mascota: filtro por tipo, lista por páginas ("Cargar más"), tocar edita,
 * la papelera borra la rutina y cancela su alarma.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RutinasDetailScreen(
    viewModel: RutinasDetailViewModel,
    onBack: () -> Unit,
    onAddRoutine: () -> Unit,
    onEditRoutine: (Long) -> Unit,
) {
    // collectAsState turns the StateFlow into Compose state, so each new uiState recomposes the
    // list.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = rutinasTitle,
                navigationIcon = { IconButton(onClick = onBack, content = rutinasBackIcon) },
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onAddRoutine,
                modifier = Modifier.semantics { contentDescription = "Añadir rutina" },
                content = rutinasAddIcon,
            )
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Filtro por tipo: null = todas.
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The type strings are passed as they are to setFiltro. A pill shows as
                    // selected when state.filtro equals its value, with null standing for Todas.
                    listOf(null to "Todas", "VACUNA" to "Vacunas", "RUTINA_REPETITIVA" to "Rutinas")
                        .forEach { (tipo, label) ->
                            ChoicePill(label, state.filtro == tipo, { viewModel.setFiltro(tipo) })
                        }
                }
            }
            // Hidden while loading, so an unfinished load does not flash the empty message.
            if (!state.isLoading && state.rutinas.isEmpty()) item {
                Text(
                    "Sin rutinas todavía.",
                    modifier = Modifier.padding(top = 24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Keyed by id, so rows keep their identity as pages are appended or the filter
            // replaces the list. Deleting cancels the alarm first, using the id and tipo held by
            // the row's entity, and then asks the view model to remove the routine.
            items(state.rutinas, key = { it.id }) { rutina ->
                RutinaFila(
                    rutina = rutina,
                    onClick = { onEditRoutine(rutina.id) },
                    onDelete = {
                        AlarmScheduler(context).cancelRutina(rutina.id, rutina.tipo)
                        viewModel.deleteRutina(rutina)
                    },
                )
            }
            // Offered only when the view model reports more pages and something is already listed.
            // Each tap calls loadPage.
            if (state.hasMore && state.rutinas.isNotEmpty()) item {
                TextButton(onClick = { viewModel.loadPage() }, content = rutinasLoadMoreLabel)
            }
        }
    }
}

/**
 * One card per routine: the name on a single line with an ellipsis, a subtitle with the time, and
 * a trash button at the end.
 */
@Composable
private fun RutinaFila(rutina: RutinaEntity, onClick: () -> Unit, onDelete: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    rutina.nombre,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Vaccines show only their time and the word Vacuna. Any other type gets a
                // frequency text that textoFrecuencia builds from frecuencia, diaSemana and
                // intervaloDias.
                Text(
                    if (rutina.tipo == "VACUNA") "${rutina.hora} · Vacuna"
                    else "${rutina.hora} · ${textoFrecuencia(rutina.frecuencia, rutina.diaSemana, rutina.intervaloDias)}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The card's onClick and this button are separate click targets, so tapping the trash
            // calls only onDelete and not the edit click.
            IconButton(
                onClick = onDelete,
                modifier = Modifier.semantics { contentDescription = "Eliminar" },
                content = rutinasDeleteIcon,
            )
        }
    }
}
