package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 🌳 COMPOSABLES DEL ÁRBOL GENEALÓGICO
 *
 * Contenido de los botones del árbol genealógico.
 */

// Botón para añadir padre/madre
internal val arbolAnadirPadreLabel: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Text(
        text = "Añadir padre/madre",
        modifier = Modifier.padding(start = 4.dp)
    )
}

// Botón para añadir hijo
internal val arbolAnadirHijoLabel: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Text(
        text = "Añadir hijo",
        modifier = Modifier.padding(start = 4.dp)
    )
}
