/*
 * Sealed event hierarchy whose only case, Saved, carries no data.
 */
package app.mascotas.ui.features.detail

sealed class EditSpecificInfoEvent {
    data object Saved : EditSpecificInfoEvent()
}
