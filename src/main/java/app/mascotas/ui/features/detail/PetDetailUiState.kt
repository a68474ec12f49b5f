/*
 * Describes everything the pet detail screen shows as one immutable value: the pet, its routines,
 * photos, recent meals, notes, parents, children and the edit-form fields. Each field has a
 * default, so a new instance stands for the loading state before any data arrives.
 */
package app.mascotas.ui.features.detail

import app.mascotas.data.local.entities.CategoriaEntity
import app.mascotas.data.local.entities.ComidaEntity
import app.mascotas.data.local.entities.FotoEntity
import app.mascotas.data.local.entities.NotaEntity
import app.mascotas.domain.model.Mascota
import app.mascotas.domain.model.Rutina

/**
 * Edit fields start blank, with the date origin type set to NACIMIENTO and no label, while mascota
 * and error stay null.
 */
data class PetDetailUiState(
    val mascota: Mascota? = null,
    val rutinas: List<Rutina> = emptyList(),
    val fotos: List<String> = emptyList(),
    val fotoEntities: List<FotoEntity> = emptyList(),
    val ultimasComidas: List<ComidaEntity> = emptyList(),
    val notas: List<NotaEntity> = emptyList(),
    val categorias: List<CategoriaEntity> = emptyList(),
    val filterCategoriaId: Long? = null,
    val padres: List<Mascota> = emptyList(),
    val hijos: List<Mascota> = emptyList(),
    val galleryExpanded: Boolean = false,
    val isLoading: Boolean = true,
    val heroVersion: Int = 0,
    val error: String? = null,
    // Valores en edición
    val editNombre: String = "",
    val editEspecie: String = "",
    val editRaza: String = "",
    val editFechaNacimiento: Long? = null,
    val editFechaOrigenTipo: String = "NACIMIENTO",
    val editFechaOrigenLabel: String? = null
)
