package app.mascotas.update

import java.io.Closeable
import java.io.File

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
