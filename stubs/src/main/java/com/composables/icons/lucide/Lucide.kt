// Stand-in: la librería de iconos com.composables (lucide) no se sirve en ningún registro al que
// llega este build. Solo declara los iconos que nombra el código, cada uno una figura lisa
// (una flecha, un cubo) para que se vean; no son los dibujos de la librería.
package com.composables.icons.lucide

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object Lucide

private fun icono(nombre: String, figura: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(
        name = "Lucide.$nombre",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).path(fill = SolidColor(Color.Black), pathBuilder = figura).build()

private val arrowLeft by lazy {
    icono("ArrowLeft") { moveTo(4f, 12f); lineTo(13f, 4f); lineTo(13f, 9f); lineTo(20f, 9f); lineTo(20f, 15f); lineTo(13f, 15f); lineTo(13f, 20f); close() }
}
private val trash by lazy {
    icono("Trash") { moveTo(5f, 5f); lineTo(19f, 5f); lineTo(17f, 21f); lineTo(7f, 21f); close() }
}

val Lucide.ArrowLeft: ImageVector get() = arrowLeft
val Lucide.Trash: ImageVector get() = trash
