/*
 * Enumerates the two kinds of routine, VACUNA and RUTINA_REPETITIVA.
 */
package app.mascotas.ui.features.addRoutine

enum class RoutineType {
    VACUNA,
    RUTINA_REPETITIVA
}
