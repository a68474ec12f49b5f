package app.mascotas.update

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Auto-actualizador: consulta version.json en la base configurada y programa
 * una comprobación diaria en segundo plano.
 */
object Actualizador {

    const val soportado = true

    /** Base desde la que se lee version.json y se descarga el APK. */
    private val base: String
        get() = "https://descargas.example".trimEnd('/')

    private const val PREFS = "mascotas_prefs"
    private const val CLAVE_AUTO = "actualizaciones_auto"
    private const val TRABAJO = "actualizador_diario"

    /** Por defecto activo. */
    fun automatico(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(CLAVE_AUTO, true)

    /** Conmuta la comprobación diaria en segundo plano. */
    fun setAutomatico(context: Context, activado: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean(CLAVE_AUTO, activado).apply()

        if (activado) {
            programar(context)
        } else {
            // Cancels by the same unique name used when enqueuing. The preference is already
            // false, so iniciar will not enqueue it again.
            WorkManager.getInstance(context).cancelUniqueWork(TRABAJO)
        }
    }

    /** Programa la comprobación diaria si está activada. */
    fun iniciar(context: Context) {
        if (!soportado || base.isEmpty()) return
        if (automatico(context)) programar(context)
    }

    /**
     * Encola la comprobación una vez al día con conexión. KEEP: no relanza el
     * trabajo si ya existe.
     */
    private fun programar(context: Context) {
        if (!soportado || base.isEmpty()) return

        // Calling this again, as iniciar does on every start, keeps the existing schedule under
        // KEEP instead of restarting the 24-hour count.
        val peticion = PeriodicWorkRequestBuilder<UpdateWorker>(24, TimeUnit.HOURS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            TRABAJO, ExistingPeriodicWorkPolicy.KEEP, peticion
        )
    }

    /** Consulta version.json. Acotada en tiempo: si el servidor no responde, se rinde. */
    suspend fun comprobar(context: Context): ResultadoComprobacion {
        return withContext(Dispatchers.IO) {
            if (!soportado) return@withContext ResultadoComprobacion.NoConfigurado
            if (base.isEmpty()) return@withContext ResultadoComprobacion.NoConfigurado

            try {
                val conexion = (URL("$base/version.json").openConnection() as HttpURLConnection).apply {
                    // The read limit covers each blocking read, not the whole body.
                    connectTimeout = 10_000
                    readTimeout = 10_000
                    useCaches = false
                    setRequestProperty("Accept", "application/json")
                }
                try {
                    if (conexion.responseCode != HttpURLConnection.HTTP_OK) {
                        return@withContext ResultadoComprobacion.Error("Respuesta ${conexion.responseCode}")
                    }

                    // getInt and getString throw on a missing or wrongly typed field, which ends
                    // as Error below. Optional fields fall back: sizeBytes 0 means unknown size,
                    // and an empty certSha256 becomes null.
                    val j = JSONObject(conexion.inputStream.bufferedReader().use { it.readText() })
                    val info = VersionInfo(
                        versionCode = j.getInt("versionCode"),
                        versionName = j.getString("versionName"),
                        apkUrl = j.getString("apkUrl"),
                        sha256 = j.getString("sha256"),
                        certSha256 = j.optString("certSha256").ifEmpty { null },
                        sizeBytes = j.optLong("sizeBytes", 0L),
                        notas = j.optString("notes", ""),
                    )

                    // El APK sólo se acepta si se sirve por https desde el
                    // mismo dominio que la base.
                    val own = URL(base)
                    val apk = URL(info.apkUrl)
                    // Only https and the exact same host as the base pass. A subdomain or any
                    // other host counts as different, and this is checked before versionCode is
                    // compared.
                    if (apk.protocol != "https" || apk.host != own.host) {
                        return@withContext ResultadoComprobacion.Error("Dirección de descarga no válida")
                    }

                    // 10100: versionCode de esta compilación.
                    if (info.versionCode > 10100) {
                        ResultadoComprobacion.Disponible(info)
                    } else {
                        ResultadoComprobacion.AlDia
                    }
                } finally {
                    // This also runs on the early returns inside the try.
                    conexion.disconnect()
                }
            } catch (e: Exception) {
                // Timeouts, malformed URLs and JSON errors all end here. An exception without a
                // message falls back to the fixed text.
                ResultadoComprobacion.Error(e.message ?: "Sin conexión")
            }
        }
    }

    suspend fun descargarEInstalar(
        context: Context,
        info: VersionInfo,
        progreso: (Float) -> Unit,
    ): ResultadoInstalacion = Instalador.descargarEInstalar(context, info, progreso)
}
