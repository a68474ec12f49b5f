package app.mascotas

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

/**
 * MascotasApp para Robolectric. El host no crea los ContentProvider del manifiesto antes de
 * Application.onCreate (en un dispositivo androidx.startup inicializa WorkManager ahí), así que
 * WorkManager se inicializa aquí, con el ejecutor síncrono de work-testing.
 */
class TestMascotasApp : MascotasApp() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        super.onCreate()
    }
}
