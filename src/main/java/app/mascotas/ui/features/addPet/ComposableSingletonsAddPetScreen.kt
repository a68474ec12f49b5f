/*
 * Keeps fixed composable lambdas for the add-pet screen's static pieces: the title, the back
 * arrow, the previous-step button content, and the date field's label, placeholder and calendar
 * icon. Because they are top-level values, each lambda is created once and can be passed to slot
 * parameters.
 */
package app.mascotas.ui.features.addPet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Screen title
internal val addPetTitle: @Composable () -> Unit = {
    Text(
        text = "Nueva mascota",
        style = MaterialTheme.typography.headlineMedium
    )
}

// Back navigation icon
internal val addPetBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Volver"
    )
}

// Content of the "previous step" outlined button
internal val anteriorLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Anterior",
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Label for the date input, which goes with fechaPlaceholder and fechaCalendarIcon below.
 */
internal val fechaLabel: @Composable () -> Unit = {
    Text(text = "Fecha")
}

internal val fechaPlaceholder: @Composable () -> Unit = {
    Text(text = "Seleccionar fecha")
}

/**
 * contentDescription is null, so accessibility services treat the icon as decorative and skip it.
 */
internal val fechaCalendarIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.CalendarToday,
        contentDescription = null
    )
}
