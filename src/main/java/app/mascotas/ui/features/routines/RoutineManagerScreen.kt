/*
 * Shows the daily task list built from the view model's state, with a loading spinner, an error
 * message or the content, checked in that order. The content narrows the upcoming tasks to one pet
 * chosen in a horizontal carousel, or keeps all of them when no pet is chosen, and splits them
 * into a before-14:00 group and a from-14:00 group by the hour in each routine's time text. The
 * pet choice lives only in this composable. Each group adds a header item and one card item to the
 * vertical list, and each card holds one row per task. Tapping a row reports the task's pet id
 * through onPetClick.
 */
package app.mascotas.ui.features.routines

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EventRepeat
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.filled.Vaccines
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke

import app.mascotas.ui.components.BrandShapeIcon
import app.mascotas.ui.components.PetAvatar
import app.mascotas.ui.components.speciesLook
import app.mascotas.ui.components.textoFrecuencia
import app.mascotas.ui.theme.ArchShape
import app.mascotas.ui.theme.FredokaFamily

/**
 * Gestión de tareas. Por encima, un carrusel de filtro por animal (avatar + nombre; selección
 * remarcada). Debajo, las tareas próximas en filas de ancho completo, agrupadas en
 * "Por la mañana" / "Por la tarde y la noche". Tocar una tarea abre la ficha de esa mascota.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoutineManagerScreen(
    viewModel: RoutineManagerViewModel,
    onBack: () -> Unit,
    onPetClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each new value emitted by uiState recomposes the screen; because state is a delegated
    // property, its fields are read again on every access.
    val state by viewModel.uiState.collectAsState()
    // Null means "all pets". The choice is kept in composition with remember, so it is not in the
    // view model and resets when the screen leaves composition.
    var filtroId by remember { mutableStateOf<Long?>(null) }

    Scaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = { Text("Tus tareas diarias", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
            )
        },
    ) { innerPadding ->
        when {
            // Loading is tested first, so a state that is both loading and failed shows the
            // spinner.
            state.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator() }
            }

            // Only reached when not loading; any non-null error text replaces the whole content.
            state.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // The fallback is needed because a delegated property cannot be smart-cast to
                    // non-null, even inside this branch.
                    Text(
                        text = state.error ?: "",
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }

            else -> {
                val mascotas = state.mascotas
                // Pet id to species, used by each task row to pick its species icon; if two pets
                // shared an id, associate would keep the last one.
                val especies = mascotas.associate { it.id to it.especie }
                // With no filter every task passes; otherwise only tasks whose routine belongs to
                // the selected pet.
                val tareas = state.upcomingTasks.filter { filtroId == null || it.rutina.mascotaId == filtroId }
                // The hour is the text before the first colon: "08:30" gives 8 and goes here, and
                // "14:00" gives 14 and does not. Text that is not a number counts as hour 0 and
                // also lands in the morning group.
                val manana = tareas.filter { (it.rutina.hora.substringBefore(":").toIntOrNull() ?: 0) < 14 }
                // Uses the same hour expression as the line above with the opposite test, so each
                // task falls into exactly one of the two lists.
                val tarde = tareas.filter { (it.rutina.hora.substringBefore(":").toIntOrNull() ?: 0) >= 14 }

                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Carrusel de filtro por animal (avatar + nombre).
                    item {
                        // The carousel is a single item of the vertical list, so it scrolls away
                        // with the tasks.
                        LazyRow(
                            modifier = Modifier.padding(bottom = 6.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            item {
                                FiltroAnimal("Todos", filtroId == null, { filtroId = null }) {
                                    Box(
                                        modifier = Modifier.size(width = 52.dp, height = 58.dp).clip(ArchShape)
                                            .background(MaterialTheme.colorScheme.surfaceContainerLow),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Icon(
                                            Icons.Filled.Pets, null,
                                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                }
                            }
                            // Pet ids are used as lazy item keys, so they must be unique within
                            // the list.
                            items(mascotas, key = { it.id }) { m ->
                                FiltroAnimal(
                                    nombre = m.nombre,
                                    selected = filtroId == m.id,
                                    onClick = { filtroId = if (filtroId == m.id) null else m.id },
                                ) {
                                    PetAvatar(
                                        m.fotoLocalUri,
                                        m.especie,
                                        m.nombre,
                                        Modifier.size(width = 52.dp, height = 58.dp),
                                        m.nombre,
                                    )
                                }
                            }
                        }
                    }

                    // This message shows only when the current filter leaves no tasks; in that
                    // case both group calls below add nothing.
                    if (tareas.isEmpty()) item {
                        Text(
                            "No tienes tareas próximas. Añade alguna desde la ficha de tu mascota.",
                            modifier = Modifier.padding(top = 40.dp),
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }

                    // Morning is added before afternoon, so earlier tasks appear first, in the
                    // order upcomingTasks gives within each group.
                    grupo("Por la mañana", manana, especies, onPetClick)
                    grupo("Por la tarde y la noche", tarde, especies, onPetClick)
                }
            }
        }
    }
}

/** Grupo con cabecera: una tarjeta con divisorias y una fila por tarea. */
private fun LazyListScope.grupo(
    titulo: String,
    tareas: List<TaskWithPet>,
    especies: Map<Long, String>,
    onPetClick: (Long) -> Unit,
) {
    // An empty group adds neither its header nor its card.
    if (tareas.isEmpty()) return
    // Keys are built from the title, so the two groups must have different titles. The "h_" and
    // "g_" prefixes keep a group's header key and card key apart.
    item(key = "h_$titulo") {
        Text(
            titulo,
            modifier = Modifier.padding(top = 6.dp, start = 4.dp),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // The whole group is one lazy item, so all of its rows are composed together and are not
    // recycled one by one.
    item(key = "g_$titulo") {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) {
            // A divider goes before every row except the first, so dividers only separate rows.
            tareas.forEachIndexed { i, t ->
                if (i > 0) HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                // A task whose pet is missing from the pet list gets an empty species string for
                // speciesLook.
                TaskRow(
                    nombre = t.rutina.nombre,
                    petName = t.petName,
                    especie = especies[t.rutina.mascotaId] ?: "",
                    hora = t.rutina.hora,
                    tipo = t.rutina.tipo,
                    frecuenciaTexto = if (t.rutina.tipo == "VACUNA") "" else
                        textoFrecuencia(t.rutina.frecuencia, t.rutina.diaSemana, t.rutina.intervaloDias),
                    onClick = { onPetClick(t.rutina.mascotaId) },
                )
            }
        }
    }
}

/** Un filtro del carrusel: borde alrededor del avatar seleccionado y el nombre debajo. */
@Composable
private fun FiltroAnimal(
    nombre: String,
    selected: Boolean,
    onClick: () -> Unit,
    avatar: @Composable () -> Unit,
) {
    // The avatar and the name together form the tap target.
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A selected entry draws a 2.5 dp border in the arch shape, with 2 dp of padding inside it
        // so the avatar does not cover the border. An unselected entry only gets a 2.5 dp inset.
        Box(
            modifier = Modifier
                .let { if (selected) it.border(2.5.dp, MaterialTheme.colorScheme.onSurface, ArchShape).padding(2.dp) else it.padding(2.5.dp) },
            contentAlignment = Alignment.TopStart,
        ) { avatar() }
        // The name is held to 60 dp on one line and cut with an ellipsis, so long names do not
        // widen their entry.
        Text(
            nombre,
            modifier = Modifier.padding(top = 4.dp).width(60.dp),
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            color = if (selected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Fila de tarea: hora grande a la izquierda · título · etiqueta del animal con el icono de su
 * especie y la frecuencia · a la derecha un icono de vacuna o de rutina. Tocar abre la ficha del animal.
 */
@Composable
private fun TaskRow(
    nombre: String,
    petName: String,
    especie: String,
    hora: String,
    tipo: String,
    frecuenciaTexto: String,
    onClick: () -> Unit,
) {
    // Gives the shape and color of the small species icon next to the pet name.
    val look = speciesLook(especie)
    // Any tipo other than "VACUNA" is drawn as a repeating routine.
    val vacuna = tipo == "VACUNA"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The time column has a fixed 58 dp width, so the titles in every row start at the same x
        // position.
        Text(
            hora,
            style = MaterialTheme.typography.titleMedium.copy(fontFamily = FredokaFamily, fontSize = 20.sp),
            modifier = Modifier.width(58.dp),
        )
        // weight(1f) gives the text column all remaining width, which keeps the type icon against
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                nombre,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Species icon followed by the pet name and, when present, the frequency text.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                BrandShapeIcon(look.shape, look.color, iconSize = 10.dp)
                // With a non-empty frequency this reads as the pet name, " · ", then the
                // frequency; vaccines get an empty frequency from grupo and show only the pet
                // name.
                Text(
                    petName + if (frecuenciaTexto.isNotEmpty()) " · $frecuenciaTexto" else "",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Icono según el tipo: vacuna o rutina repetida.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (vacuna) MaterialTheme.colorScheme.secondaryContainer
                    else MaterialTheme.colorScheme.surfaceContainerLow,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // A vaccine gets the vaccine icon on a secondaryContainer background; any other type
            // gets a repeat icon on surfaceContainerLow. The icon has no content description.
            Icon(
                if (vacuna) Icons.Filled.Vaccines else Icons.Filled.EventRepeat,
                null,
                Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
