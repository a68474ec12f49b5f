/*
 * Reads and writes animals in the genealogy table and the parent–child links between them. Parents
 * and children are found by joining animales_genealogicos with parentescos_genealogicos in
 * opposite directions: padreId is matched to the animal for parents, and hijoId for children.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.mascotas.data.local.entities.AnimalGenealogicoEntity
import app.mascotas.data.local.entities.ParentescoGenealogicoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AnimalGenealogicoDao {
    /**
     * The Flow re-emits the full list, sorted by name, whenever animales_genealogicos changes.
     */
    @Query("SELECT * FROM animales_genealogicos ORDER BY nombre ASC")
    fun getAll(): Flow<List<AnimalGenealogicoEntity>>

    @Query("SELECT * FROM animales_genealogicos WHERE id = :id")
    suspend fun getById(id: Long): AnimalGenealogicoEntity?

    @Query("SELECT COUNT(*) FROM animales_genealogicos")
    suspend fun count(): Int

    /**
     * REPLACE deletes any row with the same key and inserts this one. The result is the new row's
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(animal: AnimalGenealogicoEntity): Long

    @Update
    suspend fun update(animal: AnimalGenealogicoEntity)

    @Delete
    suspend fun delete(animal: AnimalGenealogicoEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParentesco(parentesco: ParentescoGenealogicoEntity)

    /**
     * Devuelve todos los PADRES de un animal.
     */
    @Query("""
        SELECT a.* FROM animales_genealogicos a
        INNER JOIN parentescos_genealogicos pg ON pg.padreId = a.id
        WHERE pg.hijoId = :animalId
    """)
    /**
     * Each link whose hijoId is animalId contributes one parent, so the result is empty when there
     * are no links and repeats an animal if its link row is repeated.
     */
    suspend fun getPadres(animalId: Long): List<AnimalGenealogicoEntity>

    /**
     * Devuelve todos los HIJOS de un animal.
     */
    @Query("""
        SELECT a.* FROM animales_genealogicos a
        INNER JOIN parentescos_genealogicos pg ON pg.hijoId = a.id
        WHERE pg.padreId = :animalId
    """)
    /**
     * The mirror of getPadres: each link whose padreId is animalId yields the child row.
     */
    suspend fun getHijos(animalId: Long): List<AnimalGenealogicoEntity>
}
