/*
 * Room row for one entry in a pet's feeding history, stored in historial_comidas and removed
 * together with its pet through the cascading foreign key.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "historial_comidas",
    foreignKeys = [ForeignKey(
        entity        = MascotaEntity::class,
        parentColumns = ["id"],
        childColumns  = ["mascotaId"],
        onDelete      = ForeignKey.CASCADE
    )],
    indices = [Index("mascotaId")]
)
/**
 * tipo defaults to "COMIDA"; cantidad and unidad are both optional, and createdAt records when the
 * object was constructed, not when it was inserted.
 */
data class ComidaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val mascotaId: Long,
    val tipo: String = "COMIDA",
    val cantidad: Double? = null,
    val unidad: String? = null,
    val notas: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
