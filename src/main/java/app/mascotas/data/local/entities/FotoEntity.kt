/*
 * Room row storing a photo URI per mascotaId; isHero defaults to false, and nothing here keeps it
 * unique.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fotos")
data class FotoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val mascotaId: Long,
    val uri: String,
    val createdAt: Long = System.currentTimeMillis(),
    val isHero: Boolean = false,
)
