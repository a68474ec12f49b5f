package app.mascotas.ui.features.detail

/**
 * Eventos puntuales de la pantalla de detalle de la mascota.
 */
sealed class PetDetailEvent {
    /** Se borró la mascota. */
    data object PetDeleted : PetDetailEvent()
}
