package app.mascotas.ui.theme

/** Claro / Oscuro / Seguir al sistema (default). */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
