package app.mascotas.update

/** Resultado de lanzar la instalación de una versión nueva. */
sealed interface ResultadoInstalacion {
    /** La instalación arrancó. */
    data object Lanzada : ResultadoInstalacion

    /** Hace falta que el usuario autorice "instalar desde esta fuente". */
    data object FaltaPermiso : ResultadoInstalacion

    /**
     * Distinct from FaltaPermiso, which the user can resolve by authorizing.
     */
    data class Error(val mensaje: String) : ResultadoInstalacion
}
