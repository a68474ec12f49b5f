/*
 * Draws a pet avatar clipped to ArchShape. It picks either a Coil AsyncImage loaded from a URL or
 * a placeholder tinted by species with an initial on top. The caller's modifier sets size and
 * placement in both branches, so both render in the same bounds.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign

import app.mascotas.ui.theme.ArchShape

import coil.compose.AsyncImage

/**
 * Avatar de mascota. Muestra la imagen de [imageUrl] si la hay; si no, un fondo con el color
 * de la especie y la inicial del nombre (o "?") encima.
 */
@Composable
fun PetAvatar(
    imageUrl: String?,
    especie: String,
    nombre: String? = null,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Only null selects the placeholder; any other string goes to AsyncImage, which crops the
    // image to fill the clipped bounds.
    if (imageUrl != null) {
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = modifier.clip(ArchShape),
            contentScale = ContentScale.Crop,
        )
    } else {
        // Only the tint of the species look is used here, as the placeholder background.
        val look = speciesLook(especie)
        // Takes the first character of nombre, uppercased: "luna" gives "L"; a null nombre, or one
        // with no characters, gives "?".
        val inicial = nombre?.firstOrNull()?.toString()?.uppercase() ?: "?"
        Box(
            modifier = modifier
                .clip(ArchShape)
                .background(look.tint),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = inicial,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineLarge,
                textAlign = TextAlign.Center,
            )
        }
    }
}
