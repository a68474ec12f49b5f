/*
 * Persists ThemePrefs as two integer codes in a private SharedPreferences file: save maps each
 * enum value to a fixed code and load maps it back, so the two sets of when blocks must change
 * together. The codes are written explicitly rather than taken from enum ordinals, so reordering
 * the enum constants leaves saved data readable.
 */
package app.mascotas.ui.theme

import android.content.Context

/** Persistencia local (SharedPreferences) de la elección de tema. */
object ThemePrefsStore {
    private const val PREFS_NAME = "theme_prefs"
    private const val KEY_MODE = "theme_mode"
    private const val KEY_SCHEME = "theme_scheme"

    fun load(context: Context): ThemePrefs {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key reads as 0, so a first launch gets SYSTEM, and any unknown code also falls
        // to the else default.
        val mode = when (sp.getInt(KEY_MODE, 0)) {
            1 -> ThemeMode.LIGHT
            2 -> ThemeMode.DARK
            else -> ThemeMode.SYSTEM
        }
        val scheme = when (sp.getInt(KEY_SCHEME, 0)) {
            1 -> MascotasColorScheme.Coral
            2 -> MascotasColorScheme.Sol
            3 -> MascotasColorScheme.Menta
            else -> MascotasColorScheme.Violeta
        }
        return ThemePrefs(mode, scheme)
    }

    fun save(context: Context, prefs: ThemePrefs) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(
                KEY_MODE,
                when (prefs.mode) {
                    ThemeMode.SYSTEM -> 0
                    ThemeMode.LIGHT -> 1
                    ThemeMode.DARK -> 2
                },
            )
            .putInt(
                KEY_SCHEME,
                when (prefs.colorScheme) {
                    MascotasColorScheme.Violeta -> 0
                    MascotasColorScheme.Coral -> 1
                    MascotasColorScheme.Sol -> 2
                    MascotasColorScheme.Menta -> 3
                },
            )
            .apply()
    }
}
