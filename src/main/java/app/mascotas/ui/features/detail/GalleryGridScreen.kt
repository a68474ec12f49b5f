package app.mascotas.ui.features.detail

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.mascotas.ui.components.PetAvatar
import coil.compose.AsyncImage
import java.io.File
import java.io.FileOutputStream

/**
 * Cuadrícula con todas las fotos de una mascota. El botón de la barra abre el selector de fotos;
 * cada foto elegida se copia a files/fotos (la carpeta que usan la exportación y la importación)
 * y se guarda. Tocar una foto abre el visor con la lista completa y su índice.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GalleryGridScreen(
    viewModel: GalleryGridViewModel,
    onPhotoClick: (fotos: List<String>, ids: List<Long>, index: Int) -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Copia cada imagen elegida a files/fotos; una que no se pueda copiar se salta.
    val pickLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris: List<Uri> ->
        val dir = File(context.filesDir, "fotos").apply { mkdirs() }
        val copiadas = uris.mapIndexedNotNull { i, uri ->
            runCatching {
                val dest = File(dir, "${System.currentTimeMillis()}_$i.jpg")
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    FileOutputStream(dest).use { input.copyTo(it) }
                }
                Uri.fromFile(dest).toString()
            }.getOrNull()
        }
        if (copiadas.isNotEmpty()) viewModel.addFotos(copiadas)
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { ComposableSingletonsGalleryGridScreenKt.title() },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { ComposableSingletonsGalleryGridScreenKt.backIcon() }
                },
                actions = {
                    IconButton(onClick = {
                        pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }) {
                        Icon(Icons.Default.AddAPhoto, contentDescription = "Añadir fotos")
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        when {
            uiState.isLoading -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            uiState.uris.isEmpty() -> {
                Column(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    PetAvatar(imageUrl = null, especie = uiState.especie, nombre = uiState.nombre, modifier = Modifier.size(84.dp, 96.dp))
                    Text(
                        text = "Sin fotos todavía",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            else -> {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    itemsIndexed(uiState.uris) { index, uri ->
                        AsyncImage(
                            model = uri,
                            contentDescription = "Foto ${index + 1}",
                            modifier = Modifier
                                .aspectRatio(1f)
                                .clip(MaterialTheme.shapes.small)
                                .clickable { onPhotoClick(uiState.uris, uiState.ids, index) },
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
