/*
 * Removes one photo row by its id and swallows any thrown Exception, so callers see no failure.
 */
package app.mascotas.ui.navigation

import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.FotoEntity

internal suspend fun deleteFoto(appDatabase: AppDatabase, fotoId: Long) {
    try {
        appDatabase.fotoDao().delete(FotoEntity(id = fotoId, mascotaId = 0, uri = ""))
    } catch (e: Exception) {
        // Deletion failures are ignored.
    }
}
