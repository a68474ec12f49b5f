/*
 * Presents and edits one pet's health record: its details, treatments and attached photo
 * documents. An init-time collector merges four database flows into uiState, so writes made here
 * come back through those flows rather than by editing the state directly. One-off user messages
 * go out on a separate flow. Photos are copied into private storage before their row is inserted,
 * and deleting a document removes the file before the row. Treatment reminders become a stored
 * routine, which is then handed to AlarmScheduler.
 */
package app.mascotas.ui.features.cartilla

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.DocumentoCartillaEntity
import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.data.local.entities.TratamientoEntity
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.domain.usecase.ProximaOcurrencia
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull

class CartillaViewModel(
    private val mascotaId: Long,
    private val database: AppDatabase,
    private val appContext: Context,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CartillaUiState())
    val uiState: StateFlow<CartillaUiState> = _uiState.asStateFlow()

    /**
     * Extra buffer lets tryEmit succeed from non-suspending code with no collector active, up to
     * four pending messages; past that tryEmit returns false and the message is lost.
     */
    private val _mensajes = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val mensajes: SharedFlow<String> = _mensajes.asSharedFlow()

    init {
        viewModelScope.launch {
            // combine waits until each of the four flows has emitted once, then rebuilds the whole
            // state on any later emission; the last argument is passed as false.
            combine(
                database.mascotaDao().getMascotaById(mascotaId),
                database.cartillaDao().getCartilla(mascotaId),
                database.cartillaDao().getTratamientos(mascotaId),
                database.cartillaDao().getDocumentos(mascotaId),
            ) { mascota, cartilla, tratamientos, documentos ->
                CartillaUiState(mascota, cartilla, tratamientos, documentos, false)
            }.collect { _uiState.value = it }
        }
    }

    /** Devuelve un mensaje de error si el microchip no cumple (15 dígitos), o null si vale. */
    fun guardarCartilla(c: CartillaEntity): String? {
        // Validation runs synchronously so the caller gets the error before any write starts; a
        // null result only means the save was launched, not that it finished.
        validarMicrochip(c.microchip)?.let { return it }
        viewModelScope.launch {
            // Reusing the stored id (0 when none exists) makes the upsert replace the single
            // record instead of adding another; the microchip is saved digits-only, so "941
            // 000-012345678" becomes "941000012345678".
            val existente = database.cartillaDao().getCartilla(mascotaId).firstOrNull()
            database.cartillaDao().upsertCartilla(
                c.copy(
                    id = existente?.id ?: 0,
                    mascotaId = mascotaId,
                    microchip = limpiarMicrochip(c.microchip),
                ),
            )
        }
        return null
    }

    fun guardarTratamiento(t: TratamientoEntity) {
        viewModelScope.launch {
            // mascotaId is overwritten so a treatment can only be saved under this pet.
            database.cartillaDao().upsertTratamiento(t.copy(mascotaId = mascotaId))
        }
    }

    fun eliminarTratamiento(t: TratamientoEntity) {
        viewModelScope.launch { database.cartillaDao().deleteTratamiento(t) }
    }

    /** Copia el contenido de la foto elegida al almacenamiento privado y registra el documento. */
    fun agregarDocumento(uri: Uri, descripcion: String = "") {
        viewModelScope.launch {
            val destino = withContext(Dispatchers.IO) {
                val carpeta = File(appContext.filesDir, "documentos").apply { mkdirs() }
                val salida = File(carpeta, "${System.currentTimeMillis()}.jpg")
                // A uri that can no longer be read, a missing stream or an empty copy gives null, so
                // no document row is inserted.
                runCatching {
                    appContext.contentResolver.openInputStream(uri)?.use { entrada ->
                        FileOutputStream(salida).use { entrada.copyTo(it) }
                    }
                    salida.takeIf { it.length() > 0 }
                }.getOrNull()
            }
            if (destino == null) {
                _mensajes.tryEmit("No se pudo guardar la foto")
                return@launch
            }
            database.cartillaDao().insertDocumento(
                DocumentoCartillaEntity(mascotaId = mascotaId, uri = Uri.fromFile(destino).toString(), descripcion = descripcion),
            )
        }
    }

    fun eliminarDocumento(d: DocumentoCartillaEntity) {
        viewModelScope.launch {
            // When the stored uri has no path, no file is deleted, but the row is still removed.
            withContext(Dispatchers.IO) { File(Uri.parse(d.uri).path ?: return@withContext).delete() }
            database.cartillaDao().deleteDocumento(d)
        }
    }

    /** Crea una rutina que avisa 15 días antes de la caducidad del tratamiento. */
    fun crearRecordatorio(t: TratamientoEntity) {
        // Copied to a local val so the null check smart-casts for the later computation.
        val validoHasta = t.validoHasta
        if (validoHasta == null) {
            _mensajes.tryEmit("Este tratamiento no tiene fecha de caducidad")
            return
        }
        viewModelScope.launch {
            val zona = ZoneId.systemDefault()
            // The warning day is the expiry's calendar date in the device zone minus 15 days; the
            // next line fixes it at 09:00 local time.
            val fechaAviso = Instant.ofEpochMilli(validoHasta).atZone(zona).toLocalDate().minusDays(15)
            val proximaEjecucion = fechaAviso.atTime(LocalTime.of(9, 0)).atZone(zona).toInstant().toEpochMilli()
            // A warning time equal to or earlier than now is rejected, so an expiry less than
            // about 15 days away creates nothing.
            if (proximaEjecucion <= System.currentTimeMillis()) {
                _mensajes.tryEmit("Falta menos de 15 días o ya caducó: no se puede crear el aviso")
                return@launch
            }
            val rutina = RutinaEntity(
                mascotaId = mascotaId,
                tipo = "VACUNA",
                nombre = "Renovar: ${t.producto}",
                hora = "09:00",
                fechaExacta = proximaEjecucion,
                frecuencia = ProximaOcurrencia.DIARIA,
                intervaloDias = 1,
                activa = true,
            )
            // insert returns the generated row id, copied into the routine so the scheduler
            // receives the stored row's id.
            val id = database.rutinaDao().insert(rutina)
            AlarmScheduler(appContext).scheduleRutina(rutina.copy(id = id))
            _mensajes.tryEmit("Aviso creado 15 días antes")
        }
    }

    companion object {
        /**
         * A blank value counts as valid, so the field is optional. Otherwise only digits, spaces
         * and hyphens are allowed, and exactly 15 digits must remain: "12345" or "12a…" both
         * return the error text.
         */
        fun validarMicrochip(s: String): String? {
            if (s.isBlank()) return null
            val valido = s.all { it.isDigit() || it == ' ' || it == '-' } &&
                limpiarMicrochip(s).length == 15
            return if (valido) null else "El microchip tiene 15 dígitos"
        }

        /**
         * Keeps only characters for which Char.isDigit is true, dropping separators.
         */
        fun limpiarMicrochip(s: String): String = s.filter { it.isDigit() }

        fun factory(mascotaId: Long, database: AppDatabase, context: Context): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked because create always builds a CartillaViewModel whatever
                // modelClass asks for; applicationContext is passed so no shorter-lived context is
                // held.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CartillaViewModel(mascotaId, database, context.applicationContext) as T
            }
    }
}
