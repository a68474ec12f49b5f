/*
 * Phases of a sync session: idle, counting down, and expired.
 */
package app.mascotas.ui.features.sync

enum class SyncState {
    IDLE, ACTIVE, EXPIRED
}
