/*
 * One pet weight entry; createdAt defaults to construction time in epoch milliseconds.
 */
package app.mascotas.domain.model

data class RegistroPeso(
    val id: Long = 0,
    val mascotaId: Long,
    val peso: Double,
    val createdAt: Long = System.currentTimeMillis()
)
