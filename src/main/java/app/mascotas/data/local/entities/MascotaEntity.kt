package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Callers must supply nombre, especie, raza, genero, fechaNacimiento, pesoActual and fotoLocalUri,
 * even when null; the remaining fields default, and fechaOrigenTipo is plain text.
 */
@Entity(tableName = "mascotas")
data class MascotaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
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
    val notasDietaMedicas: String? = null,
)
