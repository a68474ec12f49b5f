/*
 * Renders a pet's health-record screen as a callable composable object. While the UI state is
 * loading or no pet is given, it shows only a centred spinner. Otherwise it shows a scrolling
 * column with the pet header, a highlighted notice card, the identification and holder cards, the
 * treatment cards and a horizontal strip of stored document photos. It keeps no state of its own:
 * every user action writes into a MutableState owned by the caller (edit data, new treatment,
 * treatment to edit, document to delete) or launches the injected image picker, so the caller must
 * observe those states and react to them.
 */
package app.mascotas.ui.features.cartilla

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.mascotas.data.local.entities.DocumentoCartillaEntity
import app.mascotas.data.local.entities.MascotaEntity
import app.mascotas.data.local.entities.TratamientoEntity
import app.mascotas.ui.components.PetAvatar
import app.mascotas.ui.components.SpeciesChip
import app.mascotas.ui.components.speciesLook
import app.mascotas.ui.theme.Brand
import app.mascotas.ui.theme.LocalDarkTheme
import java.text.SimpleDateFormat

/**
 * Holds the screen inputs; the same fecha formatter is handed to both the identification card and
 * every treatment card, so all dates on the screen share one format.
 */
internal class CartillaContent(
    private val mascota: MascotaEntity?,
    private val state: State<CartillaUiState>,
    private val editarDatos: MutableState<Boolean>,
    private val fecha: SimpleDateFormat,
    private val nuevoTratamiento: MutableState<Boolean>,
    private val tratamientoEditado: MutableState<TratamientoEntity?>,
    private val selector: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val context: Context,
    private val documentoABorrar: MutableState<DocumentoCartillaEntity?>,
) {

    /**
     * As an operator, the instance is called like a function, e.g. content(padding); state.value
     * is read here during composition, so changes to the caller's state trigger recomposition.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Returning early skips the whole column, and because mascota is a private val the null
        // check smart-casts it to non-null for the rest of the function.
        if (state.value.isLoading || mascota == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            return
        }
        // Computed once per composition from the species and used only by the document thumbnails
        // further down.
        val look = speciesLook(mascota.especie)
        // May be null; the children receive the nullable value and the microchip line below falls
        // back when it is.
        val cartilla = state.value.cartilla
        // The outer padding is applied before verticalScroll, so it stays fixed, while the 20/8 dp
        // padding after it scrolls with the content; spacedBy(14.dp) puts that gap between every
        // direct child, including the section headers.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PetAvatar(
                    mascota.fotoLocalUri,
                    mascota.especie,
                    mascota.nombre,
                    Modifier.size(76.dp, 88.dp),
                )
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(mascota.nombre, style = MaterialTheme.typography.headlineMedium)
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        SpeciesChip(mascota.especie)
                        if (mascota.raza.isNotBlank()) {
                            Text(mascota.raza, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                    // A null cartilla makes cartilla?.microchip null, and isNullOrBlank treats
                    // both null and whitespace such as "  " as missing, so both show the "sin
                    // registrar" text.
                    Text(
                        text = if (!cartilla?.microchip.isNullOrBlank()) "Microchip ${cartilla?.microchip}" else "Microchip sin registrar",
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // Tarjeta destacada, con tono propio en modo oscuro
            Card(
                shape = MaterialTheme.shapes.medium,
                colors = CardDefaults.cardColors(
                    containerColor = if (LocalDarkTheme.current) Color(0xFF44381C) else Brand.SunTint,
                ),
            ) {
                // The card's container colour depends on LocalDarkTheme, so it switches between
                // the fixed dark tone and Brand.SunTint whenever the theme local changes.
                DocumentoNotice()
            }

            // ── Identificación ──
            Seccion(
                title = "Identificación",
                action = "Editar",
                onAction = { editarDatos.value = true },
            )
            // Identification and holder data sit in the shared Tarjeta wrapper, unlike treatments,
            // which build their own bordered Card so they can be clickable.
            Tarjeta {
                DatosIdentificacion(
                    cartilla = cartilla,
                    fecha = fecha,
                )
            }

            // ── Titular ──
            Seccion(title = "Titular", action = null, onAction = {})
            Tarjeta {
                DatosTitular(cartilla = cartilla)
            }

            // ── Vacunas y tratamientos ──
            Seccion(
                title = "Vacunas y tratamientos",
                action = "Añadir",
                onAction = { nuevoTratamiento.value = true },
            )
            // The hint is shown instead of any cards; with an empty list the forEach below draws
            // nothing.
            if (state.value.tratamientos.isEmpty()) {
                Text(
                    "Aún no has registrado ninguna. Pulsa «Añadir» para apuntar la antirrábica o una desparasitación.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // A plain forEach composes every treatment at once inside the scrolling column;
            // tapping a card stores that exact entity in tratamientoEditado for the caller to
            // open.
            state.value.tratamientos.forEach { tratamiento ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { tratamientoEditado.value = tratamiento },
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    ),
                    border = BorderStroke(
                        1.dp,
                        MaterialTheme.colorScheme.outlineVariant,
                    ),
                ) {
                    TratamientoContenido(tratamiento = tratamiento, fecha = fecha)
                }
            }

            // ── Pasaporte oficial ──
            Seccion(
                title = "Pasaporte oficial",
                action = "Añadir foto",
                onAction = {
                    selector.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                },
            )
            // Shown always, even when no documents exist, so the section never looks empty.
            Text(
                "Guarda aquí fotos o el escaneo de tu pasaporte, como copia de consulta.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The LazyRow is only composed when there is at least one document; a horizontal lazy
            // list may sit inside the vertical scroll.
            if (state.value.documentos.isNotEmpty()) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues(vertical = 4.dp),
                ) {
                    // Keying by id keeps each thumbnail's identity when documents are added or
                    // removed; ids must be unique, since LazyRow rejects duplicate keys.
                    items(state.value.documentos, key = { it.id }) { documento ->
                        DocumentoCartillaItem(
                            documento = documento,
                            look = look,
                            context = context,
                            onLongPress = { documentoABorrar.value = documento },
                        )
                    }
                }
            }
            // Together with the 14 dp spacedBy gap, this leaves 38 dp of blank space after the
            // last section.
            Spacer(Modifier.height(24.dp))
        }
    }
}
