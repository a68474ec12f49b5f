package app.mascotas.data.export

/**
 * Contrato de la copia de seguridad: `TABLAS` decide qué se vuelca y en qué orden y
 * `COLUMNAS_ARCHIVO` decide qué campos de texto son una ruta de archivo a empaquetar.
 */
internal object CopiaSeguridad {
    /** Formato del manifiesto: ZIP con `datos.json` + `fotos/`. */
    const val FORMATO = 2

    /** Marca de un campo cuyo valor es el nombre de una foto dentro del ZIP y no la URI antigua. */
    const val PREFIJO_ZIP = "zip:"

    /** Tablas a volcar, en este orden. */
    val TABLAS = listOf(
        "mascotas", "categorias", "rutinas",
        "fotos", "pesos", "notas", "parentescos",
        "comidas", "animales_genealogicos", "parentescos_genealogicos",
        "cartillas", "tratamientos", "documentos_cartilla"
    )

    /**
     * Columnas que guardan la **RUTA** de un archivo (foto/documento). Son campos de
     * texto, así que por su contenido solo no se distingue un texto cualquiera de
     * uno que sea la URI de una foto: este mapa evita palpar dentro del dato.
     */
    val COLUMNAS_ARCHIVO = mapOf(
        "mascotas" to listOf("fotoLocalUri"),
        "fotos" to listOf("uri"),
        "animales_genealogicos" to listOf("fotoUri"),
        "documentos_cartilla" to listOf("uri")
    )
}
