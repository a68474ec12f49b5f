package app.mascotas.ui.features.detail

import androidx.compose.runtime.MutableState
import java.util.Locale

/**
 * Suma [delta] al peso escrito (acepta "," o "."), sin bajar de 0, y lo deja con un decimal.
 */
internal fun paso(weightInput: MutableState<String>, delta: Double) {
    val actual = weightInput.value.replace(',', '.').toDoubleOrNull() ?: 0.0
    weightInput.value = String.format(Locale.US, "%.1f", (actual + delta).coerceAtLeast(0.0))
}
