/*
 * Room row for a notebook note filed under both a category and a pet, with a pinned flag and
 * timestamps.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a CategoriaEntity row deletes its notes, but mascotaId is only indexed with no foreign
 * key, so deleting a pet leaves its notes.
 */
@Entity(
    tableName = "notas_cuaderno",
    foreignKeys = [ForeignKey(
        entity = CategoriaEntity::class,
        parentColumns = ["id"],
        childColumns = ["categoriaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("categoriaId"), Index("mascotaId")]
)
data class NotaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val mascotaId: Long,
    val categoriaId: Long,
    val titulo: String,
    val contenido: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val pinned: Boolean = false,
)
