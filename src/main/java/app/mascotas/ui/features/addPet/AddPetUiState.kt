/*
 * Holds the add-pet screen's form state as one immutable value: the current wizard step, the
 * entered pet fields, a saving flag, and one optional error message for each of five form fields.
 */
package app.mascotas.ui.features.addPet

import android.net.Uri
import app.mascotas.ui.features.addPet.components.Especie
import app.mascotas.ui.features.addPet.components.Genero

/**
 * Every property has a default, so AddPetUiState() describes step 1 with an empty form, no date
 * and zero age.
 */
data class AddPetUiState(
    // 🔥 wizard
    val currentStep: Int = 1,

    // 🧾 datos formulario
    val nombre: String = "",
    val especie: Especie? = null,
    val raza: String = "",
    val genero: Genero? = null,
    val tipoFecha: TipoFecha = TipoFecha.NACIMIENTO,
    val fechaValue: Long? = null,
    val edadAnios: Int = 0,
    val edadMeses: Int = 0,
    val fotoUri: Uri? = null,

    // ⚙️ sistema
    val isSaving: Boolean = false,

    // ❌ errores
    val nombreError: String? = null,
    val especieError: String? = null,
    val razaError: String? = null,
    val generoError: String? = null,
    val fechaError: String? = null
)
