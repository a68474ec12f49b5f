/*
 * Turns a routine's stored frequency code and its parameters into a Spanish display phrase.
 */
package app.mascotas.ui.components

import app.mascotas.domain.usecase.ProximaOcurrencia
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/** Texto legible de la frecuencia de una rutina. */
fun textoFrecuencia(frecuencia: String, diaSemana: Int?, intervaloDias: Int): String = when (frecuencia) {
    // The day is clamped to 1–7 for DayOfWeek.of, so 9 becomes 7 ("domingo"). A null day gives
    // "Semanal".
    ProximaOcurrencia.SEMANAL -> diaSemana?.let {
        "Cada " + DayOfWeek.of(it.coerceIn(1, 7)).getDisplayName(TextStyle.FULL, Locale("es"))
    } ?: "Semanal"
    // Any other code yields "Diaria".
    ProximaOcurrencia.CADA_X_DIAS -> "Cada $intervaloDias días"
    else -> "Diaria"
}
