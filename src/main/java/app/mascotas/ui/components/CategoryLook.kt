package app.mascotas.ui.components

import androidx.compose.ui.graphics.Color

/** Colores resueltos para una categoría (vivo para el punto, suave para el fondo). */
data class CategoryLook(val dot: Color, val tint: Color)
