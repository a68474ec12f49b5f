package app.mascotas.update

/** Resultado de comprobar si hay una versión nueva publicada. */
sealed interface ResultadoComprobacion {
    /**
     * Only Disponible leads UpdateWorker to notify. AlDia, Error and NoConfigurado are ignored
     * there.
     */
    data class Disponible(val info: VersionInfo) : ResultadoComprobacion
    data object AlDia : ResultadoComprobacion
    data class Error(val mensaje: String) : ResultadoComprobacion

    /** No hay (todavía) ningún servidor de actualizaciones configurado. */
    data object NoConfigurado : ResultadoComprobacion
}
