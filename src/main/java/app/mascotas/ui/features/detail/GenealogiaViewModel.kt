/*
 * Builds an animal's family tree from the local database and publishes it to the UI as a
 * StateFlow. The tree holds the animal as root, at most one father and one mother, the
 * grandparents found through each parent, its children and its siblings. When no genealogy record
 * exists for the id, one is first created from the pet with that id. updateAnimal, addParentesco
 * and crearAnimal each write in viewModelScope and then call load, so the state is rebuilt from
 * storage rather than patched.
 */
package app.mascotas.ui.features.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.AnimalGenealogicoEntity
import app.mascotas.data.local.entities.ParentescoGenealogicoEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class GenealogiaViewModel(
    private val animalId: Long,
    private val database: AppDatabase
) : ViewModel() {

    /**
     * Only load assigns this flow, and it always replaces the state with a whole new object.
     */
    private val _uiState = MutableStateFlow(GenealogiaUiState())
    val uiState: StateFlow<GenealogiaUiState> = _uiState.asStateFlow()

    /**
     * The first load runs at construction; later reloads come from the editing methods.
     */
    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            var raiz = database.animalGenealogicoDao().getById(animalId)
            // No genealogy record yet: create one from the matching pet, if any
            if (raiz == null) {
                // firstOrNull takes only the first emission of the pet flow and then stops
                // collecting.
                val mascota = database.mascotaDao().getMascotaById(animalId).firstOrNull()
                if (mascota != null) {
                    // The record takes the pet's id, so the next load finds it with getById(animalId)
                    // instead of adding another root.
                    val id = database.animalGenealogicoDao().insert(
                        AnimalGenealogicoEntity(
                            id = animalId, 
                            nombre = mascota.nombre, 
                            fotoUri = mascota.fotoLocalUri,
                            especie = mascota.especie,
                            raza = mascota.raza,
                            genero = mascota.genero
                        )
                    )
                    raiz = database.animalGenealogicoDao().getById(id)
                }
            }
            // Reached when neither a genealogy record nor a pet exists for animalId, so the UI
            // gets an error instead of a tree.
            if (raiz == null) {
                _uiState.value = GenealogiaUiState(isLoading = false, error = "Animal no encontrado")
                return@launch
            }

            val padres = database.animalGenealogicoDao().getPadres(animalId)
            // Only the first MACHO and the first HEMBRA are kept, and parents with any other
            // genero are dropped. The list is ordered father first: parents [HEMBRA A, MACHO B]
            // give [B, A].
            val macho = padres.find { it.genero == "MACHO" }
            val hembra = padres.find { it.genero == "HEMBRA" }
            val padresList = listOfNotNull(macho, hembra)
            
            val hijos = database.animalGenealogicoDao().getHijos(animalId)

            // There is one inner list per parent that has known parents, so indexes need not match
            // padresList. If only the mother has parents, abuelos has a single entry, and it is
            // hers.
            val abuelos = mutableListOf<List<AnimalGenealogicoEntity>>()
            for (padre in padresList) {
                val padresDelPadre = database.animalGenealogicoDao().getPadres(padre.id)
                val abuelosDeEsteProgenitor = listOfNotNull(
                    padresDelPadre.find { it.genero == "MACHO" },
                    padresDelPadre.find { it.genero == "HEMBRA" }
                )
                if (abuelosDeEsteProgenitor.isNotEmpty()) abuelos.add(abuelosDeEsteProgenitor)
            }
            
            // Siblings: other children of each parent, without duplicates
            val hermanos = mutableListOf<AnimalGenealogicoEntity>()
            for (padre in padresList) {
                val hijosDelPadre = database.animalGenealogicoDao().getHijos(padre.id)
                val hermanosDeEsteProgenitor = hijosDelPadre.filter { it.id != raiz.id }
                hermanos.addAll(hermanosDeEsteProgenitor)
            }
            // A full sibling comes back from both parents, and distinctBy keeps its first copy.
            // For example, father's children [root, C, D] and mother's [root, C] give [C, D].
            val hermanosUnicos = hermanos.distinctBy { it.id }

            // The arguments are positional, so their order must follow the GenealogiaUiState
            // constructor.
            _uiState.value = GenealogiaUiState(raiz, padresList, abuelos, hijos, hermanosUnicos, false)
        }
    }

    fun updateAnimal(id: Long, nombre: String, especie: String?, raza: String?, genero: String?, fotoUri: String?) {
        viewModelScope.launch {
            database.animalGenealogicoDao().update(
                AnimalGenealogicoEntity(id = id, nombre = nombre, fotoUri = fotoUri, especie = especie, raza = raza, genero = genero)
            )
            
            // The edit is mirrored onto the pet sharing this id. There, a null especie or raza is
            // stored as an empty string.
            val mascota = database.mascotaDao().getMascotaById(id).firstOrNull()
            if (mascota != null) {
                database.mascotaDao().update(mascota.copy(
                    nombre = nombre,
                    especie = especie ?: "",
                    raza = raza ?: "",
                    genero = genero,
                    fotoLocalUri = fotoUri
                ))
            }
            // load runs in the same coroutine after the writes finish, so it reads the new values.
            load()
        }
    }

    /**
     * The result goes to the callback rather than to uiState. If no root has loaded yet, the
     * callback is never called.
     */
    fun getCandidatosParaParentesco(callback: (List<AnimalGenealogicoEntity>) -> Unit) {
        viewModelScope.launch {
            val currentAnimal = _uiState.value.raiz ?: return@launch
            val currentId = currentAnimal.id
            val especie = currentAnimal.especie
            
            val todos = database.animalGenealogicoDao().getAll().firstOrNull() ?: emptyList()
            val padres = database.animalGenealogicoDao().getPadres(currentId)
            val padresActuales = padres.map { it.id }.toSet()
            val hijosActuales = database.animalGenealogicoDao().getHijos(currentId).map { it.id }.toSet()
            
            // A candidate whose genero is already held by a current parent is excluded. For
            // example, with only a MACHO parent, MACHO candidates are filtered out.
            val padresConGenero = padres.map { it.genero }.toSet()
            
            // Candidates that are the root, its parents or its children are left out; a null
            // species on the root accepts any species.
            val exclusiones = padresActuales + hijosActuales + currentId
            
            // Same species, not already related, and a gender not yet taken by an existing parent
            val candidatos = todos.filter { posible ->
                posible.id !in exclusiones &&
                (especie == null || posible.especie == especie) &&
                (padresConGenero.isEmpty() || posible.genero !in padresConGenero)
            }
            callback(candidatos)
        }
    }

    fun addParentesco(hijoId: Long, padreId: Long) {
        viewModelScope.launch {
            database.animalGenealogicoDao().insertParentesco(
                ParentescoGenealogicoEntity(hijoId = hijoId, padreId = padreId)
            )
            load()
        }
    }

    /** Crea un pariente nuevo y lo enlaza con la raíz como padre o madre ([esPadre]) o como hijo. */
    fun crearAnimal(nombre: String, especie: String?, raza: String?, genero: String?, fotoUri: String?, esPadre: Boolean) {
        viewModelScope.launch {
            // Un pariente que no es mascota toma un id negativo, por debajo del menor, para que no
            // coincida con el de ninguna mascota (sus registros llevan el id de la mascota).
            val menor = database.animalGenealogicoDao().getAll().firstOrNull()?.minOfOrNull { it.id } ?: 0L
            // Worked cases: ids {5, -2} give -3, an empty table gives -1, and only positive ids
            // {5} give minOf(5, 0) - 1 = -1.
            val id = database.animalGenealogicoDao().insert(
                AnimalGenealogicoEntity(id = minOf(menor, 0L) - 1, nombre = nombre, especie = especie, raza = raza,
                    genero = genero, fotoUri = fotoUri)
            )
            // Falls back to animalId while the root has not finished loading.
            val raizId = _uiState.value.raiz?.id ?: animalId
            // esPadre sets the direction: the new animal becomes the root's parent, or otherwise
            // its child.
            database.animalGenealogicoDao().insertParentesco(
                if (esPadre) ParentescoGenealogicoEntity(hijoId = raizId, padreId = id)
                else ParentescoGenealogicoEntity(hijoId = id, padreId = raizId)
            )
            load()
        }
    }

    companion object {
        fun factory(animalId: Long, database: AppDatabase): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored, so the unchecked cast holds only when
                    // GenealogiaViewModel is the class requested.
                    return GenealogiaViewModel(animalId, database) as T
                }
            }
        }
    }
}
