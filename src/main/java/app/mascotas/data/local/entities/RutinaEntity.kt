/*
 * Room table of routines owned by a MascotaEntity row and indexed on mascotaId; deleting that row
 * cascades to its routines.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "rutinas",
    foreignKeys = [ForeignKey(
        entity = MascotaEntity::class,
        parentColumns = ["id"],
        childColumns = ["mascotaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("mascotaId")]
)
/**
 * fechaExacta may be null but has no default, so callers must pass it; intervaloDias starts at 1
 * and activa at true.
 */
data class RutinaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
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
