package app.mascotas.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.MascotaEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse

/*
 * Los tests de datos corren con un Application simple en vez de MascotasApp: bajo Robolectric,
 * MascotasApp.onCreate llama a WorkManager.getInstance (Actualizador.iniciar) y falla porque nadie
 * ha inicializado WorkManager (Robolectric no instala el InitializationProvider de androidx.startup
 * que trae la fusión de manifiestos). La capa de datos no depende de MascotasApp.
 */
val contexto: Context get() = ApplicationProvider.getApplicationContext()

/** La base de datos real de la app, tal como la abre MascotasApp. */
fun baseDeDatos(): AppDatabase = AppDatabase.getInstance(contexto)

/**
 * Robolectric reutiliza las clases entre tests y da a cada test un directorio de datos nuevo: se
 * cierra el singleton de AppDatabase para que el siguiente test abra su propio fichero.
 */
fun cerrarBaseDeDatos() {
    val campo = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (campo.get(null) as AppDatabase?)?.close()
    campo.set(null, null)
}

fun mascota(nombre: String = "Toby", peso: Double = 10.0) = MascotaEntity(
    nombre = nombre, especie = "Perro", raza = "Mestizo", genero = "M", fechaNacimiento = null,
    pesoActual = peso, fotoLocalUri = null,
)

/**
 * Recoge el Flow, comprueba que su primer valor aún no cumple [cumple], escribe y espera a que el
 * Flow emita otra vez un valor que sí lo cumple.
 */
suspend fun <T> Flow<T>.emiteTrasEscribir(
    que: String,
    escribir: suspend () -> Unit,
    cumple: (T) -> Boolean,
): T = coroutineScope {
    val valores = Channel<T>(Channel.UNLIMITED)
    val recoger = launch(Dispatchers.Default) { collect { valores.send(it) } }
    try {
        val primero = withTimeout(10_000) { valores.receive() }
        assertFalse("$que: ya se cumplía antes de escribir: $primero", cumple(primero))
        escribir()
        withTimeout(10_000) {
            var valor = valores.receive()
            while (!cumple(valor)) valor = valores.receive()
            valor
        }
    } finally {
        recoger.cancel()
    }
}
