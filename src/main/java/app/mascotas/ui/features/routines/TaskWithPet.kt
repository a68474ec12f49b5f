/*
 * Pairs a routine with its pet's name for display.
 */
package app.mascotas.ui.features.routines

import app.mascotas.domain.model.Rutina

data class TaskWithPet(
    val rutina: Rutina,
    val petName: String
)
