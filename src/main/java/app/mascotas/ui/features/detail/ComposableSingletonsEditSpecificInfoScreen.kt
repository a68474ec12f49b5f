package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Título de la pantalla de información específica
internal val infoTitle: @Composable () -> Unit = {
    Text("Información específica", style = MaterialTheme.typography.headlineMedium)
}

// Icono para volver atrás
internal val infoBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver")
}

// Botón para cancelar la edición
internal val infoCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancelar", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
}

// Botón para guardar los cambios
internal val infoSaveLabel: @Composable RowScope.() -> Unit = {
    Text("Guardar cambios", style = MaterialTheme.typography.labelLarge)
}
