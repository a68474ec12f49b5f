package app.mascotas.ui.features.addPet.components

/** Género de la mascota. */
enum class Genero { MACHO, HEMBRA }
