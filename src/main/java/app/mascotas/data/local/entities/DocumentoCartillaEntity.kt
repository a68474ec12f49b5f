/*
 * Room row tying a document URI and description to a pet through mascotaId, which has no foreign
 * key.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "documentos_cartilla")
data class DocumentoCartillaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val mascotaId: Long,
    val uri: String,
    val descripcion: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
