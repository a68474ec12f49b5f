package app.mascotas.ui.theme

import androidx.compose.ui.graphics.Color

/** Acento resuelto para una paleta + tema: `main`/`tint` son los colores de acento,
 *  `onMain`/`onTint` la tinta legible sobre cada uno. */
internal data class Accent(
    val main: Color,
    val onMain: Color,
    val tint: Color,
    val onTint: Color,
)
