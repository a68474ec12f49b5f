/*
 * Immutable pet profile; as a data class it gets value equality and copy() for edits.
 */
package app.mascotas.domain.model

/**
 * Seven fields must be passed; id starts at 0, origin type at NACIMIENTO, flags false.
 */
data class Mascota(
    val id: Long = 0,
    val nombre: String,
    val especie: String,
    val raza: String,
    val genero: String?,
    val fechaNacimiento: Long?,
    val pesoActual: Double,
    val fotoLocalUri: String?,
    val fechaOrigenTipo: String = "NACIMIENTO",
    val fechaOrigenLabel: String? = null,
    val nivelActividad: String? = null,
    val tipoPelaje: String? = null,
    val comandosBasicos: Boolean = false,
    val sociablePerros: Boolean = false,
    val ansiedadSeparacion: Boolean = false,
    val notasDietaMedicas: String? = null
)
