/*
 * Room table of weight readings tied to a MascotaEntity row through mascotaId; deleting that row
 * cascades to its readings.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "pesos",
    foreignKeys = [ForeignKey(
        entity = MascotaEntity::class,
        parentColumns = ["id"],
        childColumns = ["mascotaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("mascotaId")]
)
/**
 * createdAt defaults to the clock time when the object is built, not when the row is inserted.
 */
data class PesoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val mascotaId: Long,
    val peso: Double,
    val createdAt: Long = System.currentTimeMillis()
)
