/*
 * Shows the family tree of one animal from the view model's state: ancestor levels, parents, the
 * root, children and siblings, each drawn as a tappable node. Tapping a node opens an edit sheet
 * filled from that animal. The two add buttons ask the view model for candidates and open a picker
 * sheet, from which the user links an existing animal or switches to a creation sheet. The three
 * sheets are driven by remembered flags and field states, and each save calls the view model
 * instead of changing the tree here. A photo picked in either form is first copied into the app
 * cache, and only that local file Uri is kept.
 */
package app.mascotas.ui.features.detail

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.Female
import androidx.compose.material.icons.filled.Male
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.mascotas.data.local.entities.AnimalGenealogicoEntity
import app.mascotas.ui.components.BrandFormSheet
import app.mascotas.ui.components.BrandShapeIcon
import app.mascotas.ui.components.ChoicePill
import app.mascotas.ui.components.MascotasTextField
import app.mascotas.ui.components.PetAvatar
import app.mascotas.ui.components.SpeciesChip
import app.mascotas.ui.components.speciesLook
import app.mascotas.ui.theme.archShape
import java.io.File
import java.io.FileOutputStream

/**
 * The body is chosen in this order: spinner while loading, then the error text, then the tree only
 * once a root is loaded, and otherwise nothing. The sheets are composed before the Scaffold and
 * depend only on their own flags, not on the load state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GenealogiaScreen(
    viewModel: GenealogiaViewModel,
    onBack: () -> Unit,
    onPetClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collected as Compose state, so every emission from the view model recomposes the tree and
    // the sheets.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    var showAddDialog by remember { mutableStateOf(false) }
    // Set by the button that opened the picker: true makes the chosen or created animal a parent
    // of the root, false a child. It is also passed to crearAnimal, so the creation sheet links in
    // the same direction as the picker it came from.
    var addEsPadre by remember { mutableStateOf(true) }
    // Filled by the getCandidatosParaParentesco callback just before the picker opens. It is not
    // cleared on dismiss, so it keeps the last fetched list until the next fetch replaces it.
    var candidatos by remember { mutableStateOf<List<AnimalGenealogicoEntity>>(emptyList()) }
    // Estado para crear un animal nuevo desde el árbol
    var showCrearDialog by remember { mutableStateOf(false) }
    var nuevoNombre by remember { mutableStateOf("") }
    // Datos del animal nuevo; la especie parte de la del animal raíz, cuando ya ha cargado
    var nuevaEspecie by remember(uiState.raiz?.id) { mutableStateOf(uiState.raiz?.especie ?: "Perro") }
    var nuevaRaza by remember { mutableStateOf("") }
    var nuevoGenero by remember { mutableStateOf("MACHO") }
    var nuevaFotoUri by remember { mutableStateOf<Uri?>(null) }
    // Editar un nodo existente del árbol (al tocar un nodo)
    var editTarget by remember { mutableStateOf<AnimalGenealogicoEntity?>(null) }
    var editNombre by remember { mutableStateOf("") }
    var editEspecie by remember { mutableStateOf("") }
    var editRaza by remember { mutableStateOf("") }
    var editGenero by remember { mutableStateOf("MACHO") }
    // Stays null unless a new photo is picked in the edit sheet. It is reset on every node tap, so
    // one node's pick never carries over to another.
    var editFotoUri by remember { mutableStateOf<Uri?>(null) }

    // Copia la imagen elegida a la caché de la app; si falla la copia no se asigna ninguna Uri.
    fun copyAnimalFoto(uri: Uri, prefix: String, set: (Uri?) -> Unit) {
        // runCatching swallows any exception from opening or copying the stream, and in that case
        // set is never reached. The file name is the prefix plus the current milliseconds, for
        // example "gene_c_" + millis + ".jpg", so each pick writes its own file.
        runCatching {
            val dest = File(context.cacheDir, "${prefix}${System.currentTimeMillis()}.jpg")
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(dest).use { input.copyTo(it) }
            }
            set(Uri.fromFile(dest))
        }
    }
    // A null uri, when the picker is cancelled, leaves editFotoUri as it was. Otherwise the copied
    // file's Uri replaces it.
    val editPhotoLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> uri?.let { copyAnimalFoto(it, "gene_") { u -> editFotoUri = u } } }
    // Same flow as the edit launcher, but with a "gene_c_" prefix, and the result goes to the
    // creation form's photo.
    val newPhotoLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> uri?.let { copyAnimalFoto(it, "gene_c_") { u -> nuevaFotoUri = u } } }

    fun speciesIcon(s: String): ImageVector =
        if (s == "Perro" || s == "Gato") Icons.Default.Pets else Icons.AutoMirrored.Filled.HelpOutline

    // Save sends the trimmed name, turns blank species and breed into null, and keeps
    // target.fotoUri unless a new photo was picked. Clearing editTarget afterwards closes the
    // sheet. saveEnabled blocks a blank name.
    if (editTarget != null) {        BrandFormSheet(
            title = "Editar animal",
            onDismiss = { editTarget = null },
            onSave = {
                val target = editTarget!!
                viewModel.updateAnimal(
                    target.id,
                    editNombre.trim(),
                    editEspecie.ifBlank { null },
                    editRaza.ifBlank { null },
                    editGenero,
                    editFotoUri?.toString() ?: target.fotoUri,
                )
                editTarget = null
            },
            saveEnabled = editNombre.isNotBlank(),
        ) {
            // Bound to the edit* states, which onNodeClick filled. The photo button reopens the
            // image-only picker.
            AnimalFormFields(
                nombre = editNombre, onNombre = { editNombre = it }, nombreLabel = "Nombre",
                especie = editEspecie, onEspecie = { editEspecie = it },
                raza = editRaza, onRaza = { editRaza = it },
                genero = editGenero, onGenero = { editGenero = it },
                tieneFoto = editFotoUri != null, onFoto = { editPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            )
        }
    }

    // The primary button here does not save anything. It closes the picker and opens the creation
    // sheet, and addEsPadre stays as it was.
    if (showAddDialog) {
        BrandFormSheet(
            title = if (addEsPadre) "Seleccionar padre o madre" else "Seleccionar hijo",
            onDismiss = { showAddDialog = false },
            onSave = {
                // "Crear nuevo": abre el mini-formulario.
                showAddDialog = false
                showCrearDialog = true
            },
            primaryLabel = "Crear nuevo",
        ) {
                // An empty fetched list shows only this message. The "Crear nuevo" button still
                // works, so a relative can be created instead.
                if (candidatos.isEmpty()) {
                Text(
                    text = "No hay más animales de la misma especie disponibles.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
                } else {
                // One row per candidate. Tapping a row links it to the root at once and closes the
                // picker, with no confirmation step.
                candidatos.forEach { animal ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(MaterialTheme.shapes.small)
                            .clickable {
                                // The argument order follows the direction: for a parent the root
                                // id goes first and the candidate second, and for a child the two
                                // are swapped. raiz!! relies on the add buttons existing only when
                                // a root is loaded.
                                if (addEsPadre) {
                                    viewModel.addParentesco(uiState.raiz!!.id, animal.id)
                                } else {
                                    viewModel.addParentesco(animal.id, uiState.raiz!!.id)
                                }
                                showAddDialog = false
                            }
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null species is passed as an empty string, so the avatar always gets a
                        // non-null value.
                        PetAvatar(
                            imageUrl = animal.fotoUri,
                            especie = animal.especie ?: "",
                            nombre = animal.nombre,
                            modifier = Modifier.size(48.dp, 54.dp),
                        )
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = animal.nombre,
                                style = MaterialTheme.typography.titleMedium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            // Joins only the non-null parts with " · ": species "Gato" and breed
                            // "Siamés" give "Gato · Siamés", a null breed gives "Gato", and both
                            // null give an empty line.
                            Text(
                                text = listOfNotNull(animal.especie, animal.raza).joinToString(" · "),
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }

    // Mini-formulario para crear un pariente nuevo.
    if (showCrearDialog) {
        // Save checks the name again even though saveEnabled already requires it. After a save
        // only nuevoNombre is cleared, so species, breed, gender and photo carry over into the
        // next new animal.
        BrandFormSheet(
            title = "Nuevo animal",
            onDismiss = { showCrearDialog = false },
            onSave = {
                if (nuevoNombre.isNotBlank()) {
                    // Arguments follow the edit save: trimmed name, blank species and breed as
                    // null, the photo as a string or null, and then the direction flag.
                    viewModel.crearAnimal(
                        nuevoNombre.trim(), nuevaEspecie.ifBlank { null }, nuevaRaza.ifBlank { null },
                        nuevoGenero, nuevaFotoUri?.toString(), addEsPadre,
                    )
                    showCrearDialog = false
                    nuevoNombre = ""
                }
            },
            saveEnabled = nuevoNombre.isNotBlank(),
        ) {
            AnimalFormFields(
                nombre = nuevoNombre, onNombre = { nuevoNombre = it }, nombreLabel = "Nombre *",
                especie = nuevaEspecie, onEspecie = { nuevaEspecie = it },
                raza = nuevaRaza, onRaza = { nuevaRaza = it },
                genero = nuevoGenero, onGenero = { nuevoGenero = it },
                tieneFoto = nuevaFotoUri != null, onFoto = { newPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            )
        }
    }

    // The title uses the root's name, or an empty prefix before the root loads.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = "${uiState.raiz?.nombre ?: ""} — Árbol genealógico") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onSurface,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        when {
            // Loading takes precedence, so an error or root left in the state is hidden while this
            // flag is set.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            // The error text is shown alone, with no retry in this screen.
            uiState.error != null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = uiState.error ?: "")
                }
            }

            // Only this branch draws the tree and the add buttons, so the raiz!! uses inside it
            // and in the picker rows hold here.
            uiState.raiz != null -> {
                // Copies the tapped node into the edit fields. Null species and breed become "",
                // and a null gender becomes "MACHO". Setting editTarget is what opens the edit
                // sheet.
                val onNodeClick = { g: AnimalGenealogicoEntity ->
                    editTarget = g
                    editNombre = g.nombre
                    editEspecie = g.especie ?: ""
                    editRaza = g.raza ?: ""
                    editGenero = g.genero ?: "MACHO"
                    editFotoUri = null
                }
                // The Scaffold padding comes before verticalScroll and the 24dp padding comes
                // after it, so the inner margin scrolls with the tree and does not stay fixed.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState())
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(24.dp))

                    // Niveles de ascendientes
                    uiState.abuelos.forEach { nivel ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Every node in an ancestor level sits in one row, and the row can
                            // overflow sideways because it has no horizontal scroll.
                            nivel.forEach { abuelo -> NodoArbol(abuelo, onClick = { onNodeClick(abuelo) }) }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        // A connector follows each ancestor level, so the line always points down
                        // toward the next row.
                        LineaConexion()
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Fila de padres
                    if (uiState.padres.isNotEmpty()) {
                        // The parents row and its connector are drawn only when there is at least
                        // one parent.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            uiState.padres.forEach { padre ->
                                NodoArbol(padre, onClick = { onNodeClick(padre) })
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        LineaConexion()
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Nodo raíz (la mascota)
                    NodoArbol(
                        animal = uiState.raiz!!,
                        esRaiz = true,
                        onClick = { onNodeClick(uiState.raiz!!) },
                    )

                    // Fila de hijos
                    if (uiState.hijos.isNotEmpty()) {
                        // With children, the connector sits above their row and points down from
                        // the root.
                        Spacer(modifier = Modifier.height(12.dp))
                        LineaConexion()
                        Spacer(modifier = Modifier.height(20.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            uiState.hijos.forEach { hijo ->
                                NodoArbol(hijo, onClick = { onNodeClick(hijo) })
                            }
                        }
                    }

                    // Siblings get a heading and no connector, so they are shown apart from the
                    // line of descent.
                    if (uiState.hermanos.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = "Hermanos",
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            uiState.hermanos.forEach { hermano ->
                                NodoArbol(hermano, onClick = { onNodeClick(hermano) })
                            }
                        }
                    }

                    // Leaves space between the tree and the add buttons.
                    Spacer(modifier = Modifier.height(32.dp))

                    // The picker opens only from the callback, after candidatos has been set, so
                    // it never shows a stale list. The trailing Unit gives the lambda the type ()
                    // -> Unit.
                    val onCandidatos = {
                        viewModel.getCandidatosParaParentesco { lista ->
                            candidatos = lista
                            showAddDialog = true
                        }
                        Unit
                    }
                    // Sets the parent direction before fetching, so the callback and any later
                    // creation read true.
                    Button(
                        onClick = {
                            addEsPadre = true
                            onCandidatos()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        shape = RoundedCornerShape(50),
                    ) {
                        Icon(
                            Icons.Default.PersonAdd,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                        Text(
                            "Añadir Padre/Madre",
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Same fetch as the parent button, with the child direction.
                    OutlinedButton(
                        onClick = {
                            addEsPadre = false
                            onCandidatos()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        shape = RoundedCornerShape(50),
                    ) {
                        Icon(
                            Icons.Default.PersonAdd,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                        Text(
                            "Añadir Hijo",
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one tree node: the photo or initial inside an arch-shaped tinted box, then the name with
 * its gender sign, then a species chip. esRaiz enlarges the node and adds a border in the species
 * color.
 */
@Composable
private fun NodoArbol(
    animal: AnimalGenealogicoEntity,
    esRaiz: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val look = speciesLook(animal.especie)
    // Only the exact values "HEMBRA" and "MACHO" get a sign. A null or any other gender adds
    // nothing to the name.
    val genSymbol = when (animal.genero) {
        "HEMBRA" -> " ♀"
        "MACHO" -> " ♂"
        else -> ""
    }
    // The root column is 110dp wide and other nodes are 84dp wide, which leaves room for the label
    // under the box.
    val baseMod = Modifier.padding(4.dp).width(if (esRaiz) 110.dp else 84.dp)

    // The column is clickable only when a handler is given. Every call in this screen passes one.
    Column(
        modifier = if (onClick != null) baseMod.clickable { onClick() } else baseMod,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The root box is 84×96dp and the others are 60×68dp. clip comes before background so the
        // tint takes the arch shape, and the border repeats the same arch so it lines up.
        val nodeModifier = Modifier
            .size(width = if (esRaiz) 84.dp else 60.dp, height = if (esRaiz) 96.dp else 68.dp)
            .clip(archShape(16.dp))
            .background(look.tint)
            .then(
                if (esRaiz) Modifier.border(3.dp, look.color, archShape(16.dp))
                else Modifier,
            )

        Box(
            modifier = nodeModifier,
            contentAlignment = Alignment.Center,
        ) {
            // With a photo it is cropped to fill the box. Without one the first letter of the name
            // is shown in upper case, or "?" for an empty name.
            if (animal.fotoUri != null) {
                AsyncImage(
                    model = animal.fotoUri,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Text(
                    text = animal.nombre.firstOrNull()?.uppercase() ?: "?",
                    style = MaterialTheme.typography.headlineMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = animal.nombre + genSymbol,
            style = if (esRaiz) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
        // The chip appears only when the species is not null.
        animal.especie?.let {
            SpeciesChip(it, Modifier.padding(top = 4.dp))
        }
    }
}

/**
 * A vertical 2dp by 24dp bar in the outline color that links the tree's rows.
 */
@Composable
private fun LineaConexion() {
    Box(
        modifier = Modifier
            .width(2.dp)
            .height(24.dp)
            .background(MaterialTheme.colorScheme.outlineVariant),
    )
}

/** Campos de un animal del árbol (crear/editar): nombre, especie y género como chips iconados, raza y foto opcional. */
@Composable
private fun AnimalFormFields(
    nombre: String, onNombre: (String) -> Unit, nombreLabel: String,
    especie: String, onEspecie: (String) -> Unit,
    raza: String, onRaza: (String) -> Unit,
    genero: String, onGenero: (String) -> Unit,
    tieneFoto: Boolean, onFoto: () -> Unit,
) {
    // The state is held by the caller, and each field only reports changes through its callback,
    // so the same form serves both the edit sheet and the creation sheet.
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        MascotasTextField(value = nombre, onValueChange = onNombre, label = nombreLabel)
        Text("Especie", style = MaterialTheme.typography.labelLarge)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // The species choices are fixed at three. A stored species outside them selects no
            // pill but is kept until a pill is tapped.
            listOf("Perro", "Gato", "Otro").forEach { sp ->
                val s = speciesLook(sp); val sel = especie == sp
                ChoicePill(sp, selected = sel, onClick = { onEspecie(sp) }, modifier = Modifier.weight(1f)) {
                    BrandShapeIcon(shape = s.shape, color = s.color, iconSize = 16.dp)
                }
            }
        }
        MascotasTextField(value = raza, onValueChange = onRaza, label = "Raza (opcional)")
        Text("Género", style = MaterialTheme.typography.labelLarge)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Stored values are "MACHO" and "HEMBRA". Only the shown label is turned into "Macho"
            // or "Hembra".
            listOf("MACHO" to Icons.Default.Male, "HEMBRA" to Icons.Default.Female).forEach { (g, icon) ->
                val sel = genero == g; val label = if (g == "MACHO") "Macho" else "Hembra"
                ChoicePill(label, selected = sel, onClick = { onGenero(g) }, modifier = Modifier.weight(1f)) {
                    // The icon tint follows the selection so it contrasts with the selected pill.
                    Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp),
                        tint = if (sel) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface)
                }
            }
        }
        OutlinedButton(onClick = onFoto, modifier = Modifier.fillMaxWidth().height(50.dp), shape = RoundedCornerShape(50)) {
            Icon(Icons.Default.AddAPhoto, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.onSurface)
            // The label depends only on tieneFoto. In the edit sheet that means a newly picked
            // photo, so an animal that already has a photo still shows "Añadir foto".
            Text(if (tieneFoto) "Cambiar foto" else "Añadir foto", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(start = 8.dp))
        }
    }
}
