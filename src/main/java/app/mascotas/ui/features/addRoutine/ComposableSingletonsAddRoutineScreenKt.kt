package app.mascotas.ui.features.addRoutine

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * ComposableSingletons for AddRoutineScreen.kt
 *
 * This file contains the composable lambdas of the screen that capture nothing,
 * kept as singletons so they are not recreated on every composition.
 */
internal object ComposableSingletonsAddRoutineScreenKt {

    /**
     * Back-arrow icon. The AutoMirrored variant flips in right-to-left layouts, and "Volver" is
     * the text accessibility services read for it.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Volver"
        )
    }

    /**
     * Fixed label text for the vaccine date. It captures nothing, so one shared instance serves
     * every composition.
     */
    internal val fechaVacunaLabel: @Composable () -> Unit = {
        Text("Fecha de la vacuna")
    }

    internal val seleccionarFechaPlaceholder: @Composable () -> Unit = {
        Text("Seleccionar fecha")
    }

    /**
     * The null contentDescription marks this calendar icon as decorative, so accessibility
     * services skip it.
     */
    internal val calendarIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.CalendarToday,
            contentDescription = null
        )
    }

    /**
     * Same icon as calendarIcon but a separate instance, so editing one does not change the other.
     */
    internal val fechaInicioCalendarIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.CalendarToday,
            contentDescription = null
        )
    }
}
