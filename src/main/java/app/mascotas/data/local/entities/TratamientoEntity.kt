/*
 * Room table of treatment records owned by a MascotaEntity row and indexed on mascotaId; its rows
 * are removed by cascade when that row is deleted.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "tratamientos",
    foreignKeys = [ForeignKey(
        entity = MascotaEntity::class,
        parentColumns = ["id"],
        childColumns = ["mascotaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("mascotaId")]
)
/**
 * fabricante, lote, veterinario and colegiado default to empty strings rather than null, and
 * validoHasta is the only nullable field.
 */
data class TratamientoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val mascotaId: Long,
    val tipo: String,
    val producto: String,
    val fabricante: String = "",
    val lote: String = "",
    val fecha: Long,
    val validoHasta: Long? = null,
    val veterinario: String = "",
    val colegiado: String = ""
)
