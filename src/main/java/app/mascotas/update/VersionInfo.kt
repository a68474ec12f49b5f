package app.mascotas.update

/** Datos de la última versión publicada. */
data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val sha256: String,
    val certSha256: String?,
    val sizeBytes: Long,
    val notas: String
)
