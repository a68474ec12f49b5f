/*
 * Sealed event hierarchy whose only case, Saved, is a singleton carrying no data.
 */
package app.mascotas.ui.features.addPet

sealed class AddPetEvent {
    data object Saved : AddPetEvent()
}
