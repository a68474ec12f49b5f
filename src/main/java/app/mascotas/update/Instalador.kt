package app.mascotas.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.provider.Settings
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Descarga el APK, verifica su hash y lo entrega al instalador.
 *
 * Dos controles, en este orden:
 *
 *  1. SHA-256 contra el de version.json.
 *
 *  2. Firma del paquete recibido contra la de la app instalada. Es lo que el
 *     sistema comprueba de todas formas, pero hacerlo antes permite decir
 *     *por qué* falla: si se firmó con otra clave, actualizar no es posible
 *     y hay que desinstalar y reinstalar a mano.
 */
object Instalador {

    suspend fun descargarEInstalar(
        context: Context,
        info: VersionInfo,
        progreso: (Float) -> Unit,
    ): ResultadoInstalacion = withContext(Dispatchers.IO) {

        // Nothing is downloaded until the permission is granted. The caller gets FaltaPermiso and
        // must start again.
        if (!context.packageManager.canRequestPackageInstalls()) {
            // Sin permiso para instalar paquetes: se abre el ajuste para concederlo.
            val permiso = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${context.packageName}")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(permiso)
            return@withContext ResultadoInstalacion.FaltaPermiso
        }

        // Borra las descargas anteriores.
        val dir = File(context.filesDir, "updates").apply {
            mkdirs()
            // Removes every previous download, leaving at most the file about to be written.
            listFiles()?.forEach { it.delete() }
        }
        val apk = File(dir, "Mascotas-${info.versionName}.apk")

        try {
            val sha = descargar(info, apk, progreso)
            // Ignoring case lets an uppercase hash in version.json match the lowercase one
            // computed here.
            if (!sha.equals(info.sha256, ignoreCase = true)) {
                apk.delete()
                return@withContext ResultadoInstalacion.Error(
                    "La descarga no coincide con la versión publicada (SHA-256)."
                )
            }

            // Runs only after the hash matched, so a download that does not match is never parsed
            // as a package.
            comprobarFirma(context, apk)?.let { motivo ->
                apk.delete()
                return@withContext ResultadoInstalacion.Error(motivo)
            }

            instalar(context, apk)
            // Lanzada means the package was handed to the installer. The outcome reaches
            // InstallReceiver later.
            ResultadoInstalacion.Lanzada

        } catch (e: Exception) {
            // This also removes a partial file left by a failed or interrupted download.
            apk.delete()
            ResultadoInstalacion.Error(e.message ?: "No se pudo descargar la actualización")
        }
    }

    /** Devuelve el SHA-256 real del fichero recibido. */
    private fun descargar(
        info: VersionInfo,
        destino: File,
        progreso: (Float) -> Unit,
    ): String {
        val conexion = (URL(info.apkUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
        }
        try {
            // HttpURLConnection sigue las redirecciones https→https.
            if (conexion.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("Respuesta ${conexion.responseCode}")
            }

            // Falls back to the size from version.json when the server sends no length. Example:
            // total 5,000,000 with 1,250,000 received reports 0.25. coerceIn caps it at 1 if more
            // arrives than declared.
            val total = conexion.contentLengthLong.takeIf { it > 0 } ?: info.sizeBytes
            val digest = MessageDigest.getInstance("SHA-256")
            var recibido = 0L

            conexion.inputStream.use { entrada ->
                destino.outputStream().use { salida ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val leido = entrada.read(buffer)
                        if (leido < 0) break
                        salida.write(buffer, 0, leido)
                        digest.update(buffer, 0, leido)
                        recibido += leido
                        // Called on the IO dispatcher for every chunk, so callers that update UI
                        // must switch threads. If neither length is positive, it is never called.
                        if (total > 0) progreso((recibido.toFloat() / total).coerceIn(0f, 1f))
                    }
                }
            }
            // Each byte, negative ones included, becomes two lowercase hex digits, giving 64
            // characters to compare with version.json.
            return digest.digest().joinToString("") { "%02x".format(it) }
        } finally {
            conexion.disconnect()
        }
    }

    /** null si coincide; si no, el motivo que se le muestra al usuario. */
    private fun comprobarFirma(context: Context, apk: File): String? {
        val pm = context.packageManager

        val firmaApk = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
            ?.signingInfo?.apkContentsSigners
            ?: return "No se pudo leer la firma de la actualización."

        val firmaApp = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            .signingInfo?.apkContentsSigners
            ?: return "No se pudo leer la firma de la app instalada."

        fun Array<Signature>.huellas() = map { firma ->
            MessageDigest.getInstance("SHA-256").digest(firma.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }.toSet()

        // apkContentsSigners puede traer más de una: basta con que alguna coincida.
        val coinciden = firmaApk.huellas().intersect(firmaApp.huellas())
        if (coinciden.isNotEmpty()) return null

        return "La actualización está firmada con otra clave. Haz una copia de " +
            "seguridad, desinstala e instala la nueva versión desde la web."
    }

    /** Instala el APK mediante una sesión del PackageInstaller. */
    private fun instalar(context: Context, apk: File) {
        val installer = context.packageManager.packageInstaller
        val sesionId = installer.createSession(
            PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        )

        installer.openSession(sesionId).use { sesion ->
            try {
                apk.inputStream().use { entrada ->
                    sesion.openWrite("mascotas.apk", 0, apk.length()).use { salida ->
                        entrada.copyTo(salida)
                        // Flushes the written bytes to storage before the session is committed.
                        sesion.fsync(salida)
                    }
                }
                // Using the session id as the request code keeps one PendingIntent per session, so
                // FLAG_UPDATE_CURRENT does not reuse one from another session.
                val estado = PendingIntent.getBroadcast(
                    context,
                    sesionId,
                    Intent(context, InstallReceiver::class.java).setPackage(context.packageName),
                    // MUTABLE: el extra EXTRA_STATUS lo añade el sistema; con
                    // IMMUTABLE llegaría sin él.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                )
                sesion.commit(estado.intentSender)
            } catch (e: Exception) {
                // Una sesión que no llega al commit se abandona: si no, queda registrada con lo copiado.
                sesion.abandon()
                throw e
            }
        }
    }
}
