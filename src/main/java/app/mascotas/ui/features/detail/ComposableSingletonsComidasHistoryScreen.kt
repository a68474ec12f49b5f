package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Título de la pantalla del historial de comidas
internal val comidasTitle: @Composable () -> Unit = {
    Text("Registro de Comidas")
}

// Icono para volver atrás
internal val comidasBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null
    )
}

// Icono para borrar un registro
internal val comidasDeleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        tint = MaterialTheme.colorScheme.error,
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}

// Botón para cargar más registros
internal val comidasLoadMoreLabel: @Composable RowScope.() -> Unit = {
    Text("Cargar más")
}
