package app.mascotas.ui.features.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.mascotas.ui.components.ConfirmDialog
import app.mascotas.ui.theme.Brand
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Trash

/**
 * Visor full-screen de fotos de una mascota.
 *
 * Recibe la lista completa de URLs, sus ids y el índice inicial.
 * Tap en la imagen → alterna la barra de herramientas y la barra inferior
 * (estilo visor de galería: UI presente, toca para esconderla).
 *
 * Barra de herramientas inferior (BottomBarContent):
 *  - Compartir    → compartir el archivo de la foto (FileProvider) con el Android Share Sheet
 *  - Como perfil  → llama onSetHero(idActual)
 *  - Eliminar     → confirmar con ConfirmDialog → onDelete(photoId, idx) y onBack()
 *
 * @param fotos         lista completa de URLs de fotos.
 * @param fotoIds       ids de las fotos, en el mismo orden que [fotos].
 * @param initialIndex  índice de la foto en que abrir el visor.
 * @param onBack        vuelve a la pantalla de detalle.
 * @param onDelete      callback que recibe (photoId, indexActual) para eliminar la foto.
 * @param onSetHero     callback que recibe el id de la foto seleccionada como hero.
 * @param modifier      modificador raíz externo.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoGalleryScreen(
    fotos:        List<String>,
    fotoIds:      List<Long>,
    initialIndex: Int = 0,
    onBack:       () -> Unit,
    onDelete:     (photoId: Long, idx: Int) -> Unit,
    onSetHero:    (photoId: Long) -> Unit,
    modifier:     Modifier = Modifier,
) {
    // Kept across recompositions so the dialog survives pager swipes and bar toggles.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Starts visible. A tap anywhere on the pager area flips it and fades both bars together.
    var uiVisible by remember { mutableStateOf(true) }
    val context = LocalContext.current

    // Lista vacía: solo se muestra la barra superior para poder volver
    if (fotos.isEmpty()) {
        // With no photos there is no pager to build, so only a back button is shown. The return
        // keeps rememberPagerState and the clamp below from running with size 0.
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(
                                imageVector        = Lucide.ArrowLeft,
                                contentDescription = "Atrás",
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Black,
                        navigationIconContentColor = Color.White,
                        titleContentColor = Color.White,
                    ),
                )
            },
        ) {}
        return
    }

    // Clamps the start page to 0..size-1, so initialIndex 7 with 3 photos opens page 2 and -1
    // opens page 0. The empty-list return above must come first, because coerceIn(0, -1) would
    // throw. pageCount reads fotos.size on each call, so the pager follows the list's length.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        initialPage = initialIndex.coerceIn(0, fotos.size - 1),
        pageCount   = { fotos.size },
    )

    // photoId de la foto actualmente visible
    val currentId = fotoIds.getOrNull(pagerState.currentPage) ?: 0L

    // ── Delete confirm ────────────────────────────────────────────────────────
    if (showDeleteDialog.value) {
        // Order on confirm: close the dialog, report the visible photo's id and page, then leave
        // the viewer. The pager is never left showing a list that has just shifted. If fotoIds has
        // no entry for the current page, currentId is 0L and that value is what onDelete receives.
        ConfirmDialog(
            title        = "Eliminar foto",
            message      = "¿Eliminar esta foto? Esta acción no se puede deshacer.",
            onConfirm    = {
                showDeleteDialog.value = false
                onDelete(currentId, pagerState.currentPage)
                onBack()
            },
            onDismiss    = { showDeleteDialog.value = false },
        )
    }

    // One colour for the bars and the content, so fading the bars out leaves no visible seam.
    val night = Brand.Night

    Scaffold(
        modifier = modifier,
        topBar = {
            androidx.compose.animation.AnimatedVisibility(
                visible = uiVisible,
                enter = androidx.compose.animation.fadeIn(),
                exit = androidx.compose.animation.fadeOut(),
            ) {
                // Page counter is one-based: currentPage 2 of 5 photos reads "3 / 5".
                TopAppBar(
                    title = {
                        Text(
                            text  = "${pagerState.currentPage + 1} / ${fotos.size}",
                            color = Color.White,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(
                                imageVector        = Lucide.ArrowLeft,
                                contentDescription = "Atrás",
                                tint               = Color.White,
                            )
                        }
                    },
                    actions = {
                        // Botón eliminar — oculto si esta es la única foto
                        if (fotos.size > 1) {
                            // Shown only when more than one photo exists. It opens the same
                            // confirmation as the bottom Delete pill.
                            IconButton(onClick = { showDeleteDialog.value = true }) {
                                Icon(
                                    imageVector        = Lucide.Trash,
                                    contentDescription = "Eliminar foto",
                                    tint               = Color.White,
                                )
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = night,
                        titleContentColor = Color.White,
                        navigationIconContentColor = Color.White,
                    ),
                )
            }
        },
        bottomBar = {
            androidx.compose.animation.AnimatedVisibility(
                visible = uiVisible,
                enter = androidx.compose.animation.fadeIn(),
                exit = androidx.compose.animation.fadeOut(),
            ) {
                // ── Barra de herramientas inferior ────────────────────────────
                // Compartir envía el archivo por el FileProvider; "Como perfil" llama onSetHero.
                BottomBarContent(
                    night            = night,
                    onSetHero        = onSetHero,
                    currentId        = currentId,
                    fotos            = fotos,
                    pagerState       = pagerState,
                    context          = context,
                    showDeleteDialog = showDeleteDialog,
                )
            }
        },
        containerColor = night,
    ) { p ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(p)
                .background(night)
                .clickable { uiVisible = !uiVisible },
            contentAlignment = Alignment.TopStart,
        ) {
            // pageIndex always lies in 0 until fotos.size because pageCount is fotos.size, so
            // indexing fotos directly cannot go out of range.
            HorizontalPager(
                state    = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { pageIndex ->
                // Imagen full-screen; ContentScale.Fit para que nunca corte
                // la foto original del usuario.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(fotos[pageIndex])
                        .crossfade(true)
                        .build(),
                    contentDescription = "Foto ${pageIndex + 1}",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Compact labelled button for the bottom bar. primary fills it with Brand.Sun and indigo content.
 * Otherwise it gets a faint white fill with a 28% white border.
 */
@Composable
internal fun ViewerPill(
    label:   String,
    icon:    ImageVector,
    primary: Boolean,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(50) is 50 percent of the height, giving fully rounded pill ends.
    Surface(
        onClick = onClick,
        shape   = RoundedCornerShape(50),
        color   = if (primary) Brand.Sun else Color.White.copy(alpha = 0.06f),
        border  = androidx.compose.foundation.BorderStroke(
            1.5.dp,
            if (primary) Brand.Sun else Color.White.copy(alpha = 0.28f),
        ),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Decorative only. The adjacent label already supplies the accessible text.
            Icon(
                imageVector        = icon,
                contentDescription = null,
                modifier           = Modifier.size(18.dp),
                tint               = if (primary) Brand.Indigo else Color.White,
            )
            Text(
                text  = label,
                color = if (primary) Brand.Indigo else Color.White,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
