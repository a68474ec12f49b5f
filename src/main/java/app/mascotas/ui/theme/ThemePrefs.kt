package app.mascotas.ui.theme

data class ThemePrefs(
    val mode: ThemeMode = ThemeMode.SYSTEM,
    val colorScheme: MascotasColorScheme = MascotasColorScheme.Violeta,
) {
    /** ¿Se usa el tema oscuro dado el modo y la preferencia del sistema? */
    fun isDark(systemDark: Boolean): Boolean = when (mode) {
        // Only SYSTEM depends on systemDark; LIGHT and DARK ignore it.
        ThemeMode.SYSTEM -> systemDark
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
}
