/*
 * Immutable routine record tied to one pet through mascotaId.
 */
package app.mascotas.domain.model

/**
 * Defaults: active, intervaloDias 1, and franjaHoraria, diaSemana, fechaInicio null.
 */
data class Rutina(
    val id: Long = 0,
    val mascotaId: Long,
    val nombre: String,
    val tipo: String,
    val hora: String,
    val fechaExacta: Long?,
    val frecuencia: String,
    val intervaloDias: Int = 1,
    val activa: Boolean = true,
    val franjaHoraria: String? = null,
    val diaSemana: Int? = null,
    val fechaInicio: Long? = null
)
