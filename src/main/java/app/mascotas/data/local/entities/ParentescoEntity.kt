package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique on hijoId alone: a child can have only one row here, so inserting a second parent for it
 * conflicts.
 */
@Entity(
    tableName = "parentescos",
    indices = [Index(value = ["hijoId"], unique = true)]
)
data class ParentescoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val hijoId: Long,
    val padreId: Long,
    val tipo: String = "PADRE"
)
