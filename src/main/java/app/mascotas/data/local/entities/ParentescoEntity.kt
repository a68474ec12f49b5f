package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One row per parent: a child can have its father and its mother here.
 */
@Entity(
    tableName = "parentescos",
    indices = [Index(value = ["hijoId"]), Index(value = ["padreId"])]
)
data class ParentescoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val hijoId: Long,
    val padreId: Long,
    val tipo: String = "PADRE"
)
