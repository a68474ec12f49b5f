/*
 * Enumerates the three frequency values a routine can be set to.
 */
package app.mascotas.ui.features.addRoutine

enum class Frecuencia {
    DIARIA,
    SEMANAL,
    CADA_X_DIAS
}
