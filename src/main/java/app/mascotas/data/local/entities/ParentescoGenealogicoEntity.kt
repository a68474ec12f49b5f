/*
 * Room table of parent-child links, one per row; the unique index on the hijoId and padreId pair
 * together rejects a second identical link.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** Vínculo padre-hijo en el árbol genealógico. */
@Entity(
    tableName = "parentescos_genealogicos",
    indices = [Index(value = ["hijoId", "padreId"], unique = true)]
)
data class ParentescoGenealogicoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val hijoId: Long,
    val padreId: Long,
    val tipo: String = "PADRE"
)
