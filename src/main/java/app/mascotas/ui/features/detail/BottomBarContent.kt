/*
 * Bottom action row of the photo viewer, with three pills. Share sends the photo on the current
 * pager page, Como perfil passes currentId to onSetHero, and Eliminar sets the caller's
 * delete-dialog flag. Only sharing does its work here, by turning the photo's path into a
 * FileProvider content URI and opening a system chooser.
 */
package app.mascotas.ui.features.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import java.io.File

/**
 * Contenido de la bottom bar.
 */
@Composable
internal fun BottomBarContent(
    night: Color,
    onSetHero: (Long) -> Unit,
    currentId: Long,
    fotos: List<String>,
    pagerState: PagerState,
    context: Context,
    showDeleteDialog: MutableState<Boolean>
) {
    // The background is applied before the paddings, so the night colour also fills the area under
    // the system navigation bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(night)
            .navigationBarsPadding()
            .padding(horizontal = 14.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        ViewerPill(
            label = "Compartir",
            icon = Icons.Default.Share,
            primary = false,
            onClick = {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    // Each fotos entry is parsed as a URI string and only its path part is kept.
                    // The index is the current page, so fotos needs more than currentPage entries.
                    val path = Uri.parse(fotos[pagerState.currentPage]).path
                    // If the string has no path, the chooser still opens, but with no attached
                    // stream.
                    if (path != null) {
                        // The authority is the package name plus ".fileprovider". FileProvider
                        // throws IllegalArgumentException when no provider with that authority
                        // covers the file.
                        val uri = FileProvider.getUriForFile(
                            context, 
                            "${context.packageName}.fileprovider", 
                            File(path)
                        )
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // Lets the app picked in the chooser read the content URI for the duration
                        // of the share.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
                context.startActivity(Intent.createChooser(intent, "Compartir foto"))
            }
        )
        
        ViewerPill(
            label = "Como perfil",
            icon = Icons.Default.Star,
            primary = true,
            onClick = { onSetHero(currentId) }
        )
        
        ViewerPill(
            label = "Eliminar",
            icon = Icons.Default.Delete,
            primary = false,
            onClick = { showDeleteDialog.value = true }
        )
    }
}
