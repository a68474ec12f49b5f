/*
 * Room row for an animal in the genealogy table; only nombre is required, and createdAt is stamped
 * from the device clock when the object is constructed.
 */
package app.mascotas.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "animal_genealogico")
data class AnimalGenealogicoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nombre: String,
    val fotoUri: String? = null,
    val especie: String? = null,
    val raza:    String? = null,
    val genero:  String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
