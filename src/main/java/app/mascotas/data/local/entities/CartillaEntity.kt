/*
 * Room row holding one pet's identification card (microchip, passport and owner details), tied to
 * a MascotaEntity row through mascotaId.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent pet also deletes its cartilla rows; the index on mascotaId lets the
 * foreign-key check and the cascade find child rows without scanning the whole table.
 */
@Entity(
    tableName = "cartilla",
    foreignKeys = [ForeignKey(
        entity = MascotaEntity::class,
        parentColumns = ["id"],
        childColumns = ["mascotaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("mascotaId")]
)
/**
 * Text fields default to empty strings rather than null, so only fechaImplantacion can be missing.
 */
data class CartillaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val mascotaId: Long,
    val microchip: String = "",
    val fechaImplantacion: Long? = null,
    val lugarImplantacion: String = "",
    val capa: String = "",
    val senas: String = "",
    val pasaporteNumero: String = "",
    val paisEmision: String = "",
    val veterinarioEmisor: String = "",
    val titularNombre: String = "",
    val titularDocumento: String = "",
    val titularTelefono: String = "",
    val titularDireccion: String = ""
)
