package app.mascotas.ui.theme

/** Paletas de acento elegibles. */
enum class MascotasColorScheme { Violeta, Coral, Sol, Menta }
