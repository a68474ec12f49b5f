/*
 * Three kinds of form date; AddPetUiState defaults to NACIMIENTO.
 */
package app.mascotas.ui.features.addPet

enum class TipoFecha {
    NACIMIENTO,
    ADOPCION,
    ESTIMADA
}
