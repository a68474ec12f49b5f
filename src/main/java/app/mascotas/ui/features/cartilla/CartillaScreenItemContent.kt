/*
 * Renders one tile of the passport photo strip inside a lazy list, drawing the entry at a given
 * index of the held list. Tapping the tile passes the entry and Context to
 * CartillaScreenItemClick. The delete button passes the entry and the shared MutableState to
 * CartillaScreenDeleteClick, so the pending deletion lives in state owned by the caller.
 */
package app.mascotas.ui.features.cartilla

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.mascotas.data.local.entities.DocumentoCartillaEntity
import app.mascotas.ui.components.SpeciesLook
import coil.compose.AsyncImage

// Contenido de cada ítem de la franja de fotos del pasaporte.
internal class CartillaScreenItemContent(
    private val items: List<DocumentoCartillaEntity>,
    private val look: SpeciesLook,
    private val context: Context,
    private val documentoABorrar: MutableState<DocumentoCartillaEntity?>,
) {
    /**
     * The LazyItemScope argument is not used here.
     */
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]

        // The tile is fixed at 112 by 140 dp and clipped to the small shape, and the species tint
        // shows wherever the image has not drawn; the tap handler is rebuilt on each
        // recomposition, while the delete handler is remembered per item.
        Box(
          modifier = Modifier
            .size(112.dp, 140.dp)
            .clip(MaterialTheme.shapes.small)
            .background(look.tint)
            .clickable(onClick = CartillaScreenItemClick(item, context)),
        ) {
          // Crop fills the whole tile while keeping the aspect ratio, trimming whatever overflows.
          AsyncImage(
            model = item.uri,
            contentDescription = "Foto del pasaporte",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
          )
          // Botón de borrado sobre la foto.
          TextButton(
            onClick = remember(item) { CartillaScreenDeleteClick(item, documentoABorrar) },
            modifier = Modifier.align(Alignment.BottomEnd),
            content = ComposableSingletonsCartillaScreenKt.removeLabel,
          )
        }
    }
}
