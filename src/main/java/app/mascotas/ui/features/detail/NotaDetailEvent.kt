package app.mascotas.ui.features.detail

/**
 * Eventos one-shot de navigation (vs state persistente).
 */
sealed class NotaDetailEvent {
    /**
     * Single shared instance with no payload; data object gives readable toString.
     */
    data object Saved : NotaDetailEvent()
}
