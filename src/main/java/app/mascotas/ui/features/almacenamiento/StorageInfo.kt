/*
 * Holds three storage sizes and three item counts, each defaulting to zero.
 */
package app.mascotas.ui.features.almacenamiento

data class StorageInfo(val dbSize: Long = 0, val cacheSize: Long = 0, val photosSize: Long = 0, val mascotaCount: Int = 0, val rutinaCount: Int = 0, val fotoCount: Int = 0)
