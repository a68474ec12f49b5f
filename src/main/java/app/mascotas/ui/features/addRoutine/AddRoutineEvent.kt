/*
 * One-shot outcomes of the add-routine screen; only Saved exists.
 */
package app.mascotas.ui.features.addRoutine

sealed class AddRoutineEvent {
    data object Saved : AddRoutineEvent()
}
