package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.ComidaEntity
import app.mascotas.data.local.entities.ParentescoEntity
import app.mascotas.data.local.entities.PesoEntity
import app.mascotas.domain.model.Mascota
import app.mascotas.domain.model.Rutina
import app.mascotas.domain.repository.PetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Ficha de una mascota: sus datos, rutinas, fotos, comidas, notas y parentescos, cada uno
 * observado por separado desde Room.
 */
class PetDetailViewModel(
    private val petId: Long,
    private val repository: PetRepository,
    private val database: AppDatabase
) : ViewModel() {

    private val _uiState = MutableStateFlow(PetDetailUiState())
    val uiState: StateFlow<PetDetailUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<PetDetailEvent>()
    val events: Flow<PetDetailEvent> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            // Los valores en edición se rellenan con cada emisión de la mascota.
            repository.getMascotaById(petId).collect { mascota ->
                _uiState.update {
                    it.copy(
                        mascota = mascota,
                        isLoading = false,
                        editNombre = mascota?.nombre ?: "",
                        editEspecie = mascota?.especie ?: "",
                        editRaza = mascota?.raza ?: "",
                        editFechaNacimiento = mascota?.fechaNacimiento,
                        editFechaOrigenTipo = mascota?.fechaOrigenTipo ?: "NACIMIENTO",
                        editFechaOrigenLabel = mascota?.fechaOrigenLabel
                    )
                }
            }
        }
        viewModelScope.launch {
            repository.getRutinasByMascotaId(petId).collect { r -> _uiState.update { it.copy(rutinas = r) } }
        }
        viewModelScope.launch {
            database.fotoDao().getFotosByMascotaId(petId).collect { f ->
                _uiState.update { it.copy(fotoEntities = f, fotos = f.map { foto -> foto.uri }) }
            }
        }
        viewModelScope.launch {
            database.comidaDao().getUltimasComidasFlow(petId, 3).collect { c -> _uiState.update { it.copy(ultimasComidas = c) } }
        }
        viewModelScope.launch {
            database.notaDao().getNotasByMascotaId(petId).collect { n -> _uiState.update { it.copy(notas = n.take(3)) } }
        }
        viewModelScope.launch {
            database.categoriaDao().getCategoriasByMascotaId(petId).collect { c -> _uiState.update { it.copy(categorias = c) } }
        }
        viewModelScope.launch {
            database.parentescoDao().getPadres(petId).collect { p -> _uiState.update { it.copy(padres = p.map { m -> m.toMascota() }) } }
        }
        viewModelScope.launch {
            database.parentescoDao().getHijos(petId).collect { h -> _uiState.update { it.copy(hijos = h.map { m -> m.toMascota() }) } }
        }
    }

    fun updateEditNombre(nombre: String) = _uiState.update { it.copy(editNombre = nombre) }
    fun updateEditEspecie(especie: String) = _uiState.update { it.copy(editEspecie = especie) }
    fun updateEditRaza(raza: String) = _uiState.update { it.copy(editRaza = raza) }
    fun updateEditFechaNacimiento(fecha: Long?) = _uiState.update { it.copy(editFechaNacimiento = fecha) }
    fun updateEditFechaOrigenTipo(tipo: String) = _uiState.update { it.copy(editFechaOrigenTipo = tipo) }
    fun updateEditFechaOrigenLabel(label: String) = _uiState.update { it.copy(editFechaOrigenLabel = label.ifBlank { null }) }

    /** Descarta lo escrito: los valores en edición vuelven a los de la mascota. */
    fun resetEdit() {
        val m = _uiState.value.mascota ?: return
        _uiState.update {
            it.copy(
                editNombre = m.nombre, editEspecie = m.especie, editRaza = m.raza,
                editFechaNacimiento = m.fechaNacimiento, editFechaOrigenTipo = m.fechaOrigenTipo,
                editFechaOrigenLabel = m.fechaOrigenLabel
            )
        }
    }

    fun saveEdit() {
        val s = _uiState.value
        val m = s.mascota ?: return
        viewModelScope.launch {
            repository.saveMascota(
                m.copy(
                    nombre = s.editNombre.trim(),
                    especie = s.editEspecie.trim(),
                    raza = s.editRaza.trim(),
                    fechaNacimiento = s.editFechaNacimiento,
                    fechaOrigenTipo = s.editFechaOrigenTipo,
                    fechaOrigenLabel = s.editFechaOrigenLabel
                )
            )
        }
    }

    fun deleteMascota() {
        val m = _uiState.value.mascota ?: return
        viewModelScope.launch {
            repository.deleteMascota(m)
            _events.emit(PetDetailEvent.PetDeleted)
        }
    }

    /** Nueva foto de perfil: se guarda como hero y pasa a ser la foto de la mascota. */
    fun changeHeroPhoto(uri: String) {
        viewModelScope.launch {
            repository.saveHeroFoto(petId, uri, System.currentTimeMillis())
            setMascotaFoto(uri)
        }
    }

    /** Quita la foto de perfil: borra la foto hero y deja la mascota sin foto. */
    fun deleteHeroPhoto() {
        viewModelScope.launch {
            database.fotoDao().getHeroFoto(petId)?.let { repository.deleteFoto(it.id) }
            setMascotaFoto(null)
        }
    }

    /** Una foto de la galería pasa a ser la de perfil. */
    fun setGalleryPhotoAsHero(fotoId: Long) {
        viewModelScope.launch {
            repository.setHeroFoto(petId, fotoId)
            val foto = database.fotoDao().getFotosByMascotaId(petId).first().find { it.id == fotoId } ?: return@launch
            setMascotaFoto(foto.uri)
        }
    }

    private suspend fun setMascotaFoto(uri: String?) {
        val m = repository.getMascotaById(petId).first() ?: return
        repository.saveMascota(m.copy(fotoLocalUri = uri))
        _uiState.update { it.copy(heroVersion = it.heroVersion + 1) }
    }

    fun deleteRutina(rutina: Rutina) {
        viewModelScope.launch { repository.deleteRutina(rutina) }
    }

    /** Registra un peso con su fecha; el peso actual es siempre el del registro más reciente. */
    fun addPeso(peso: Double, fecha: Long) {
        viewModelScope.launch {
            database.pesoDao().insert(PesoEntity(mascotaId = petId, peso = peso, createdAt = fecha))
            val pesoActual = database.pesoDao().getPesosByMascotaId(petId).first().maxByOrNull { it.createdAt }?.peso ?: peso
            val m = repository.getMascotaById(petId).first() ?: return@launch
            repository.saveMascota(m.copy(pesoActual = pesoActual))
        }
    }

    fun addComida(tipo: String, cantidad: Double?, unidad: String?, notas: String?) {
        viewModelScope.launch {
            database.comidaDao().insert(ComidaEntity(mascotaId = petId, tipo = tipo, cantidad = cantidad, unidad = unidad, notas = notas))
        }
    }

    /** Mascotas de la misma especie que aún no están enlazadas con ésta. */
    fun getCandidatosParentesco(onResult: (List<Mascota>) -> Unit) {
        viewModelScope.launch {
            val s = _uiState.value
            val enlazadas = (s.padres + s.hijos).map { it.id }.toSet() + petId
            onResult(
                repository.getMascotas().first()
                    .filter { it.especie == s.mascota?.especie && it.id !in enlazadas }
            )
        }
    }

    fun addPadre(padreId: Long) {
        viewModelScope.launch { database.parentescoDao().insert(ParentescoEntity(hijoId = petId, padreId = padreId)) }
    }

    fun addHijo(hijoId: Long) {
        viewModelScope.launch { database.parentescoDao().insert(ParentescoEntity(hijoId = hijoId, padreId = petId)) }
    }

    companion object {
        fun factory(
            petId: Long,
            repository: PetRepository,
            database: AppDatabase
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PetDetailViewModel(petId, repository, database) as T
            }
        }
    }
}

private fun app.mascotas.data.local.entities.MascotaEntity.toMascota() = Mascota(
    id, nombre, especie, raza, genero, fechaNacimiento, pesoActual, fotoLocalUri, fechaOrigenTipo,
    fechaOrigenLabel, nivelActividad, tipoPelaje, comandosBasicos, sociablePerros,
    ansiedadSeparacion, notasDietaMedicas,
)
