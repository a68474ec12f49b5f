/*
 * Room row for a user-defined category with a display colour and a sort position; rows tied to a
 * pet are cascade-deleted along with that pet.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** Categorías personalizadas — mascotaId NULL = categoría global */
@Entity(
    tableName = "categorias",
    foreignKeys = [ForeignKey(
        entity        = MascotaEntity::class,
        parentColumns = ["id"],
        childColumns  = ["mascotaId"],
        onDelete      = ForeignKey.CASCADE
    )],
    indices = [Index("mascotaId")]
)
/**
 * color holds a hex string such as the default "#1E88E5"; orden defaults to 0, so new categories
 * share that value until it is set.
 */
data class CategoriaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val mascotaId: Long? = null,
    val nombre: String,
    val color: String = "#1E88E5",
    val orden: Int = 0
)
