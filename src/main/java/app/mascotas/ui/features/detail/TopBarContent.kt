package app.mascotas.ui.features.detail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color

/**
 * Top bar con título, acciones y botón de retroceso.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBarContent(
    night: Color,
    pagerState: PagerState,
    fotos: List<String>,
    onBack: () -> Unit,
    onSetHero: (Long) -> Unit,
    currentId: Long,
    showDeleteDialog: MutableState<Boolean>
) = TopAppBar(
    title = { GalleryTitle(pagerState, fotos) },
    navigationIcon = { BackNavigationIcon(onBack) },
    actions = {
        TopBarActions(
            onSetHero = onSetHero,
            currentId = currentId,
            showDeleteDialog = showDeleteDialog
        )
    },
    colors = TopAppBarDefaults.topAppBarColors(
        containerColor = night,
        navigationIconContentColor = Color.White,
        titleContentColor = Color.White,
        actionIconContentColor = Color.White
    )
)
