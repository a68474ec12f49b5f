/*
 * Runs the three-step add-pet form over AddPetViewModel. It collects uiState and renders the
 * current step through a remembered AddPetStepContent. The bottom buttons call previousStep and
 * nextStep, so step changes are requested from the view model rather than done here. The view
 * model's events go to a SavedEventCollector built with onNavigateBack. A picked photo is copied
 * into app storage before its Uri reaches updateFotoUri. Step1Content to Step3Content hold no
 * state: every value and error arrives as a parameter, and every edit leaves through a callback.
 */
package app.mascotas.ui.features.addPet

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.mascotas.ui.components.ChoicePill
import app.mascotas.ui.components.MascotasTextField
import app.mascotas.ui.components.PetAvatar
import app.mascotas.ui.features.addPet.components.Especie
import app.mascotas.ui.features.addPet.components.GenderSelector
import app.mascotas.ui.features.addPet.components.Genero
import app.mascotas.ui.features.addPet.components.SpeciesSelector
import app.mascotas.ui.features.addPet.components.StepIndicator

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Alta de mascota: indicador de pasos, el paso actual y los botones "Anterior" / "Siguiente"
 * ("Dar de alta" en el último). Al guardarse vuelve atrás con [onNavigateBack].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPetScreen(
    viewModel: AddPetViewModel,
    onNavigateBack: () -> Unit,
) {
    val context = LocalContext.current
    // state is kept as the State holder, not its value. That lets the remembered stepContent below
    // read the latest values after each change.
    val state = viewModel.uiState.collectAsState()
    val step = state.value.currentStep

    // Keyed on viewModel, the collection starts once and restarts only if a different view model
    // is passed in. It stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events.collect(SavedEventCollector(onNavigateBack))
    }

    // La foto elegida se copia a filesDir/fotos, así la app la conserva aunque el original se borre.
    // Cancelar el selector o una copia fallida dejan la foto que hubiera.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> uri?.let { copiarFoto(context, it)?.let(viewModel::updateFotoUri) } }

    // stepContent is remembered per viewModel and launcher, so the same instance survives
    // recompositions. It receives the State holder rather than a snapshot, so it need not be
    // rebuilt when values change.
    val stepContent = remember(viewModel, galleryLauncher) {
        AddPetStepContent(viewModel, state, galleryLauncher)
    }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = addPetTitle,
                navigationIcon = { BackIconButton(onNavigateBack)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The step is passed against a total of 3, which must agree with the step == 3 test
            // that labels the main button.
            StepIndicator(filledSteps = step, totalSteps = 3)
            // Changing step animates from the old step's content to the new one. weight(1f) gives
            // this area the height left between the indicator and the buttons, and the area
            // scrolls on its own.
            AnimatedContent(
                targetState = step,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                label = "paso",
            ) { paso ->
                with(stepContent) { invoke(paso) }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // "Anterior" appears only from step 2 on. On step 1 the main button is the only
                // weighted child, so it fills the row.
                if (step > 1) {
                    OutlinedButton(
                        onClick = viewModel::previousStep,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(50),
                        content = anteriorLabel,
                    )
                }
                // The same button advances and, on step 3, submits, since both go through
                // nextStep. It is disabled while isSaving, so a second tap cannot start another
                // save.
                Button(
                    onClick = viewModel::nextStep,
                    modifier = Modifier.weight(1f),
                    enabled = !state.value.isSaving,
                    shape = RoundedCornerShape(50),
                ) {
                    with(SubmitButtonLabel(isLastStep = step == 3)) { invoke() }
                }
            }
        }
    }
}

/** Copia [uri] a un archivo propio en filesDir/fotos; null si no se pudo. */
private fun copiarFoto(context: Context, uri: Uri): Uri? = runCatching {
    // The result of mkdirs is ignored. Any later failure to write throws inside runCatching and
    // yields null.
    val carpeta = File(context.filesDir, "fotos").apply { mkdirs() }
    // Naming the file by the current millis gives each pick its own file, so a new photo does not
    // overwrite an earlier copy.
    val destino = File(carpeta, "${System.currentTimeMillis()}.jpg")
    // If the resolver returns null for the stream, nothing is written and the destination file is
    // never created.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(destino).use { input.copyTo(it) }
    }
    // A missing or empty file has length 0 and so gives null, which the launcher callback treats
    // like a cancelled pick.
    destino.takeIf { it.length() > 0 }?.let { Uri.fromFile(it) }
}.getOrNull()

@Composable
private fun ErrorText(error: String?) {
    // Nothing is emitted when there is no error, so the column adds no gap for it.
    if (error != null) {
        Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
}

/** Paso 1, quién es: nombre, especie y una foto opcional. */
@Composable
fun Step1Content(
    nombre: String,
    nombreError: String?,
    especie: Especie?,
    especieError: String?,
    fotoUri: Uri?,
    onNombreChange: (String) -> Unit,
    onEspecieChange: (Especie) -> Unit,
    onFotoClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without a photo, PetAvatar gets only the species label, or an empty string before a
            // species is chosen, and the name.
            PetAvatar(
                fotoUri?.toString(),
                especie?.label ?: "",
                nombre,
                Modifier
                    .size(width = 72.dp, height = 80.dp)
                    .clickable(onClick = onFotoClick),
            )
            TextButton(onClick = onFotoClick) {
                Text(if (fotoUri == null) "Añadir foto" else "Cambiar foto")
            }
        }
        // nombreError only turns the field to its error look here; the message itself is shown by
        // ErrorText just below.
        MascotasTextField(
            value = nombre,
            onValueChange = onNombreChange,
            label = "Nombre",
            isError = nombreError != null,
        )
        ErrorText(nombreError)
        Text("Especie", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        SpeciesSelector(especie = especie, onSelected = onEspecieChange)
        ErrorText(especieError)
    }
}

/** Paso 2, cómo es: raza y género. */
@Composable
fun Step2Content(
    raza: String,
    razaError: String?,
    genero: Genero?,
    generoError: String?,
    onRazaChange: (String) -> Unit,
    onGeneroChange: (Genero) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        MascotasTextField(
            value = raza,
            onValueChange = onRazaChange,
            label = "Raza",
            isError = razaError != null,
        )
        ErrorText(razaError)
        Text("Género", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        GenderSelector(genero = genero, onSelected = onGeneroChange)
        ErrorText(generoError)
    }
}

/**
 * Paso 3, desde cuándo: fecha de nacimiento o de adopción (selector de fecha), o una edad
 * estimada en años y meses. Los tres modos comparten [fechaError].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Step3Content(
    tipoFecha: TipoFecha,
    fechaValue: Long?,
    edadAnios: Int,
    edadMeses: Int,
    fechaError: String?,
    onTipoFechaChange: (TipoFecha) -> Unit,
    onFechaValueChange: (Long) -> Unit,
    onEdadAniosChange: (Int) -> Unit,
    onEdadMesesChange: (Int) -> Unit,
) {
    val context = LocalContext.current

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One pill is drawn per TipoFecha entry, in declaration order. The when has no else,
            // so a new entry will not compile until it gets a label.
            TipoFecha.entries.forEach { tipo ->
                ChoicePill(
                    label = when (tipo) {
                        TipoFecha.NACIMIENTO -> "Nacimiento"
                        TipoFecha.ADOPCION -> "Adopción"
                        TipoFecha.ESTIMADA -> "Estimada"
                    },
                    selected = tipo == tipoFecha,
                    onClick = { onTipoFechaChange(tipo) },
                )
            }
        }
        // Switching mode only calls onTipoFechaChange; this composable does not reset fechaValue
        // or the age values.
        if (tipoFecha == TipoFecha.ESTIMADA) {
            // Sólo cifras; un campo vacío cuenta como 0.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Input is reduced to digits and the first two are kept, giving 0 to 99. For
                // example, "1a57" becomes "157", then "15", so 15, and clearing the field gives 0.
                // Because 0 is shown as empty, typing just "0" leaves the field blank.
                MascotasTextField(
                    value = if (edadAnios == 0) "" else edadAnios.toString(),
                    onValueChange = { onEdadAniosChange(it.filter(Char::isDigit).take(2).toIntOrNull() ?: 0) },
                    label = "Años",
                    modifier = Modifier.weight(1f),
                    isError = fechaError != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                // Months use the same parsing as years and are capped only by the two digits, so
                // values up to 99 pass through here.
                MascotasTextField(
                    value = if (edadMeses == 0) "" else edadMeses.toString(),
                    onValueChange = { onEdadMesesChange(it.filter(Char::isDigit).take(2).toIntOrNull() ?: 0) },
                    label = "Meses",
                    modifier = Modifier.weight(1f),
                    isError = fechaError != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            }
        } else {
            // El campo sólo muestra la fecha; la capa de encima abre el selector al tocarlo.
            Box {
                // A null fechaValue shows an empty field, so the placeholder appears. Otherwise
                // the millis are formatted in the device locale as day, short month name and year.
                OutlinedTextField(
                    value = fechaValue?.let { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(it)) } ?: "",
                    onValueChange = {},
                    readOnly = true,
                    label = fechaLabel,
                    placeholder = fechaPlaceholder,
                    trailingIcon = fechaCalendarIcon,
                    isError = fechaError != null,
                    shape = RoundedCornerShape(20.dp),
                    modifier = Modifier.fillMaxWidth(),
                )
                // matchParentSize sizes the overlay to the text field without changing the Box's
                // size. Because the overlay is drawn on top, it takes the taps before the
                // read-only field can.
                Box(
                    Modifier
                        .matchParentSize()
                        .clickable {
                            // Como en las demás pantallas: el día elegido es un día local.
                            val cal = Calendar.getInstance().apply { timeInMillis = fechaValue ?: System.currentTimeMillis() }
                            // The picker opens on the stored date, or on today when none is set.
                            // The month from the dialog is 0-based like Calendar's, so it is
                            // passed straight to set. set(y, m, d) changes only the date fields,
                            // so the saved millis keep the current time of day.
                            DatePickerDialog(
                                context,
                                { _, y, m, d -> onFechaValueChange(Calendar.getInstance().apply { set(y, m, d) }.timeInMillis) },
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH),
                            ).show()
                        }
                )
            }
        }
        // One error line serves all three modes and sits after whichever inputs are shown.
        ErrorText(fechaError)
    }
}
