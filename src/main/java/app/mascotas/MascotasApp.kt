package app.mascotas

import android.app.Application
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.repository.PetRepositoryImpl
import app.mascotas.domain.repository.PetRepository
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.domain.usecase.MigracionRutinas
import app.mascotas.notification.NotificationHelper
import app.mascotas.update.Actualizador
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application class — inicializa la base de datos y el repositorio como singletons
 * para toda la vida de la app.
 */
open class MascotasApp : Application() {

    /**
     * Kotlin's lazy is synchronized by default, so the main thread and the IO coroutine get the
     * same instance.
     */
    val database: AppDatabase by lazy {
        AppDatabase.getInstance(this)
    }

    val petRepository: PetRepository by lazy {
        PetRepositoryImpl(database)
    }

    override fun onCreate() {
        super.onCreate()
        // Crear canal de notificaciones al arrancar la app
        NotificationHelper.createChannel(this)
        // Iniciar el actualizador de la app
        Actualizador.iniciar(this)
        // Re-armar las alarmas en background para no bloquear el inicio de la app
        CoroutineScope(Dispatchers.IO).launch {
            // Migrar las rutinas antiguas si hace falta
            MigracionRutinas.ejecutarSiHaceFalta(this@MascotasApp)
            // Runs after the migration in the same coroutine, so the alarms are rebuilt from the
            // migrated routines.
            AlarmScheduler(this@MascotasApp).rescheduleAll()
        }
    }
}
