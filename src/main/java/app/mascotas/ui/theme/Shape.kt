package app.mascotas.ui.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Formas Material 3 redondeadas, base de todo el sistema. */
val MascotasShapes = Shapes(
    extraSmall = RoundedCornerShape(12.dp),
    small = RoundedCornerShape(20.dp),
    medium = RoundedCornerShape(28.dp),
    large = RoundedCornerShape(32.dp),
    extraLarge = RoundedCornerShape(40.dp),
)

/** Borde arqueado / portal: pill arriba y [bottom]dp abajo. */
fun archShape(bottom: Dp = 16.dp) = RoundedCornerShape(
    topStart = CornerSize(50),
    topEnd = CornerSize(50),
    bottomStart = CornerSize(bottom),
    bottomEnd = CornerSize(bottom),
)

/** Formas con nombre para los usos habituales. */
val ArchShape = archShape()
/**
 * An Int CornerSize is a percentage, not dp: each corner is half the shorter side, so a 48dp-tall
 * button gets 24dp radii.
 */
val PillShape = RoundedCornerShape(50)
