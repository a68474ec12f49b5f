/*
 * Data access for a pet's veterinary record, held in three tables keyed by mascotaId: one
 * identification card per pet, a log of treatments and a list of document URIs. Reads return Flows
 * that re-emit when their table changes, and writes are suspend calls.
 */
package app.mascotas.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.DocumentoCartillaEntity
import app.mascotas.data.local.entities.TratamientoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CartillaDao {

    // --- Cartilla (1:1 con mascota) ---
    @Query("SELECT * FROM cartillas WHERE mascotaId = :mascotaId LIMIT 1")
    fun getCartilla(mascotaId: Long): Flow<CartillaEntity?>

    /**
     * A conflict on id or on the unique mascotaId index deletes the old row before inserting this
     * one, so saving a card for a pet that already has one replaces the old card.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCartilla(cartilla: CartillaEntity): Long

    // --- Tratamientos (log) ---
    @Query("SELECT * FROM tratamientos WHERE mascotaId = :mascotaId ORDER BY fecha DESC, id DESC")
    fun getTratamientos(mascotaId: Long): Flow<List<TratamientoEntity>>

    /**
     * With fecha DESC, id DESC in the query above, two treatments on the same fecha list the one
     * inserted later first, because ids are AUTOINCREMENT.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertTratamiento(tratamiento: TratamientoEntity): Long

    @Delete
    suspend fun deleteTratamiento(tratamiento: TratamientoEntity)

    // --- Documentos ---
    @Query("SELECT * FROM documentos_cartilla WHERE mascotaId = :mascotaId ORDER BY createdAt DESC")
    fun getDocumentos(mascotaId: Long): Flow<List<DocumentoCartillaEntity>>

    /**
     * The default ABORT strategy makes a key conflict throw rather than replace.
     */
    @Insert
    suspend fun insertDocumento(documento: DocumentoCartillaEntity): Long

    @Delete
    suspend fun deleteDocumento(documento: DocumentoCartillaEntity)
}
