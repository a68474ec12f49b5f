/*
 * Chooses what the app shows when it starts: it loads the saved theme choice, installs the native
 * splash, then uses Compose state to pick the onboarding screen, an animated splash or the
 * navigation host. The "first_launch" flag in shared preferences decides the first screen.
 * Finishing onboarding clears that flag, moves on to the splash and asks for notification
 * permission. Theme changes reported by the nav host update state that recomposes the theme
 * wrapper around every screen.
 */
package app.mascotas

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.rememberNavController
import app.mascotas.ui.features.onboarding.OnboardingScreen
import app.mascotas.ui.features.splash.AppSplashScreen
import app.mascotas.ui.navigation.MascotasNavHost
import app.mascotas.ui.theme.MascotasTheme
import app.mascotas.ui.theme.ThemePrefs
import app.mascotas.ui.theme.ThemePrefsStore

class MainActivity : ComponentActivity() {

    /**
     * Written only by the launcher callback below; it starts as false and is not saved across
     * activity recreation.
     */
    private var notificationPermissionGranted = false

    // Registro del launcher — siempre se hace fuera de ciclo de vida de Activity
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        notificationPermissionGranted = results[Manifest.permission.POST_NOTIFICATIONS] == true
    }

    /**
     * The splash theme and installSplashScreen must run before super.onCreate, and the theme is
     * read first so the first frame already uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Cargar preferencia de tema antes de mostrar cualquier cosa
        val themePrefs: ThemePrefs = ThemePrefsStore.load(this)

        // Restaura el tema Splash antes de que el SplashScreen API lo reemplace
        setTheme(R.style.Theme_Mascotas_Splash)
        // Instala la splash screen nativa ANTES de super.onCreate()
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val app = application as MascotasApp
        val prefs = getSharedPreferences("mascotas_prefs", MODE_PRIVATE)
        // Defaults to true, so a fresh install with no stored key counts as a first launch.
        val firstLaunch = prefs.getBoolean("first_launch", true)

        setContent {
            // After recreation this flag is computed again from prefs, which onFinish has already
            // set to false.
            var showOnboarding by remember { mutableStateOf(firstLaunch) }
            // Saved across recreation so a rotation does not restart or skip the splash. On a
            // first launch onboarding is true and splash is false; on later launches it is the
            // other way round.
            var showSplash by rememberSaveable { mutableStateOf(!firstLaunch) }
            var currentThemePrefs by remember { mutableStateOf(themePrefs) }

            MascotasTheme(
                darkTheme = currentThemePrefs.isDark(isSystemInDarkTheme()),
                scheme = currentThemePrefs.colorScheme,
            ) {
                // The branch order gives onboarding priority over the splash; the nav host shows
                // only once both flags are false.
                when {
                    showOnboarding -> OnboardingScreen(
                        onFinish = {
                            prefs.edit().putBoolean("first_launch", false).apply()
                            showOnboarding = false
                            showSplash = true
                            requestNotificationPermission()
                        }
                    )
                    showSplash -> AppSplashScreen(
                        onSplashFinished = { showSplash = false }
                    )
                    else -> {
                        // The controller is created only when this branch composes, so its back
                        // stack starts fresh each time the branch is entered.
                        val navController = rememberNavController()
                        MascotasNavHost(
                            navController = navController,
                            petRepository = app.petRepository,
                            onThemeChanged = { currentThemePrefs = it },
                        )
                    }
                }
            }
        }
    }

    /**
     * Solicita el permiso POST_NOTIFICATIONS en Android 13+ (API 33+).
     * En versiones anteriores no hace falta pedirlo.
     * Llamado al terminar el onboarding.
     */
    internal fun requestNotificationPermission() {
        // Below API 33 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

            // If the permission is already granted, no dialog opens and the callback does not run.
            if (!granted) {
                permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }
}
