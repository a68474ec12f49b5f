package app.mascotas.ui.features.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Título de la pantalla de galería
internal val galleryTitle: @Composable () -> Unit = {
    Text("Galería", style = MaterialTheme.typography.headlineMedium)
}

// Icono para volver atrás
internal val galleryBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver")
}
