package app.mascotas.update

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import java.io.Closeable
import java.io.File
import org.robolectric.Shadows.shadowOf

/**
 * Arranca el servidor sustituto (stubs/servidor-actualizaciones, compilado por
 * scripts/actualizaciones-tls.sh en target/actualizaciones) en 127.0.0.1:443 y lo para al cerrar.
 * La JVM de los tests llega a él como https://descargas.example por el argLine de surefire.
 */
class ServidorPrueba(apk: File, versionCode: Int, versionName: String) : Closeable {
    private val proceso = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path,
        "-Dalmacen=target/actualizaciones/servidor.p12",
        "-cp", "target/actualizaciones/clases", "ServidorActualizaciones",
        apk.path, versionCode.toString(), versionName,
    ).redirectErrorStream(true).start()

    init {
        val linea = proceso.inputStream.bufferedReader().readLine()
        if (linea?.startsWith("Sirviendo") != true) {
            close()
            error("El servidor no arrancó: $linea")
        }
    }

    override fun close() {
        proceso.destroy()
        proceso.waitFor()
    }
}

/**
 * Firmas de la app instalada y del APK 1.2.0 descargado. El analizador de APK del framework no lee
 * firmas en Robolectric, así que la del APK se registra por la ruta en que lo guarda Instalador.
 */
fun firmas(context: Context, instalada: String, descargada: String) {
    fun firma(huella: String) = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(huella))) }
    val pm = shadowOf(context.packageManager)
    pm.getInternalMutablePackageInfo(context.packageName).signingInfo = firma(instalada)
    pm.setPackageArchiveInfo(
        File(context.filesDir, "updates/Mascotas-1.2.0.apk").absolutePath,
        PackageInfo().apply { packageName = context.packageName; signingInfo = firma(descargada) },
    )
}
