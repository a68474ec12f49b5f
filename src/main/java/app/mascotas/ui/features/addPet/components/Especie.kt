package app.mascotas.ui.features.addPet.components

/** Especie de la mascota. */
enum class Especie(val label: String) { PERRO("Perro"), GATO("Gato"), OTRO("Otro") }
