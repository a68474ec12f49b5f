package app.mascotas.data.export

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.mascotas.data.local.AppDatabase
import app.mascotas.domain.usecase.AlarmScheduler
import app.mascotas.domain.usecase.ProximaOcurrencia
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Importación completa desde una copia .zip. Restaura todo (mascotas, genealogía, cartilla,
 * fotos/pesos, recordatorios, notas, categorías, comidas), sustituyendo los datos actuales. Acepta:
 *
 * - **Formato 2**: `manifest.json` + `datos.json` + `fotos/`. Las tablas vuelven con su `id`
 *   original y las fotos se recolocan en disco.
 * - **Formato 1** (legacy): `mascotas.json` / `categorias.json` / `rutinas.json` / ... en la raíz.
 *   Se restauran mascotas, recordatorios, categorías, notas, comidas, parentescos y fotos; pesos,
 *   genealogía y cartilla quedan vacíos.
 */
object DataImporter {

    data class ImportResult(val success: Boolean, val message: String)

    suspend fun `import`(context: Context, uri: Uri): ImportResult = withContext(Dispatchers.IO) {
        val tmp = File(context.cacheDir, "import_" + System.currentTimeMillis()).apply { mkdirs() }
        try {
            val contenido = leerZip(context, uri, tmp)
            // Manifiesto: rechazar copias de un formato más nuevo que el 2. Sin manifiesto se continúa.
            contenido.jsons["manifest.json"]?.let { man ->
                if (JSONObject(man).optInt("formato", 1) > CopiaSeguridad.FORMATO) {
                    return@withContext ImportResult(false,
                        "La copia es de una versión más nueva de Mascotas. Actualiza la app e inténtalo de nuevo.")
                }
            }
            val avisos = mutableListOf<String>()
            // If an archive has both files, datos.json wins and the root legacy files are ignored.
            val filas = when {
                "datos.json" in contenido.jsons ->
                    leerFormato2(JSONObject(contenido.jsons.getValue("datos.json")))
                "mascotas.json" in contenido.jsons -> {
                    val leidas = leerFormato1(contenido)
                    avisos += "La copia es de una versión antigua: no incluye pesos ni genealogía."
                    leidas
                }
                else -> return@withContext ImportResult(false, "El archivo no parece una copia de Mascotas.")
            }

            // Restaurar los binarios de fotos al almacenamiento interno y sustituir el "zip:<ruta>"
            // que llevaban las filas por la URI file:// real. Solo las columnas archivo de cada tabla.
            val fotosDir = File(context.filesDir, "fotos").apply { mkdirs() }
            // A "zip:" value whose file is absent from the archive, or was never extracted,
            // becomes null, so the row is restored without that photo. Other values and columns
            // pass through unchanged.
            val finales: Map<String, List<Map<String, Any?>>> = filas.mapValues { (tabla, lista) ->
                val colsArchivo = CopiaSeguridad.COLUMNAS_ARCHIVO[tabla] ?: emptyList()
                lista.map { fila ->
                    fila.mapValues { (col, v) ->
                        if (col in colsArchivo && v is String && v.startsWith(CopiaSeguridad.PREFIJO_ZIP)) {
                            contenido.archivos[v.removePrefix(CopiaSeguridad.PREFIJO_ZIP)]?.takeIf { it.exists() }?.let { src ->
                                val dst = File(fotosDir, System.currentTimeMillis().toString() + "_" + src.name)
                                src.copyTo(dst, overwrite = true); Uri.fromFile(dst).toString()
                            }
                        } else v
                    }
                }
            }

            val db = AppDatabase.getInstance(context)
            val sqlite = db.openHelper.writableDatabase
            // Columnas reales de cada tabla (para no meter claves que el esquema actual no conozca).
            val infoColumnas = CopiaSeguridad.TABLAS.associateWith { t ->
                buildSet { sqlite.query("PRAGMA table_info($t)").use { c -> while (c.moveToNext()) add(c.getString(1)) } }
            }

            var insertadas = 0
            // Deleting and inserting share one transaction. If any statement throws, Room ends it
            // without marking success, so the current data stays as it was.
            db.runInTransaction(Runnable {
                // Se vacían las tablas en orden inverso al de inserción.
                CopiaSeguridad.TABLAS.reversed().forEach { sqlite.execSQL("DELETE FROM $it") }
                for (tabla in CopiaSeguridad.TABLAS) {
                    val conocidas = infoColumnas.getValue(tabla)
                    for (fila in finales[tabla].orEmpty()) {
                        val cv = ContentValues()
                        for ((col, v) in fila) {
                            // Keys the current schema does not have are dropped. Columns missing
                            // from the row get their database default.
                            if (col !in conocidas) continue
                            // org.json only yields Int, Long, Double, Boolean, String or nested
                            // objects. Nested values are stored as their JSON text.
                            when (v) {                      // se preserva el `id` original
                                null -> cv.putNull(col)
                                is Long -> cv.put(col, v); is Int -> cv.put(col, v); is Double -> cv.put(col, v)
                                is Boolean -> cv.put(col, if (v) 1 else 0); else -> cv.put(col, v.toString())
                            }
                        }
                        // With CONFLICT_NONE, a constraint violation throws instead of skipping
                        // the row. That aborts and rolls back the whole restore.
                        sqlite.insert(tabla, SQLiteDatabase.CONFLICT_NONE, cv); insertadas++
                    }
                }
            })
            // Rows were written through the raw helper, not through DAOs, so Room has to re-check
            // its tables before observers see the new data.
            db.invalidationTracker.refreshVersionsAsync() // notificar a los observadores de Room
            // This runs after the commit, so alarms are built from the restored rows.
            AlarmScheduler(context).rescheduleAll()       // reprogramar alarmas con los datos restaurados

            val nMascotas = finales["mascotas"].orEmpty().size
            val msg = "Restauradas $nMascotas mascotas." +
                (if (avisos.isEmpty()) "" else " " + avisos.joinToString(" "))
            ImportResult(true, msg.trim())
        } catch (e: Exception) {
            ImportResult(false, "No se pudo importar: " + e.message)
        } finally {
            // This also runs on the early returns inside withContext.
            tmp.deleteRecursively() // limpia siempre el directorio temporal
        }
    }

    // ---- Lectura del .zip ----
    private class Contenido(val jsons: Map<String, String>, val archivos: Map<String, File>)

    private fun leerZip(context: Context, uri: Uri, tmp: File): Contenido {
        val jsons = HashMap<String, String>()
        val archivos = HashMap<String, File>()
        context.contentResolver.openInputStream(uri)?.use { input ->
            ZipInputStream(input).use { zin ->
                var entry = zin.nextEntry
                while (entry != null) {
                    val name = entry.name
                    if (!entry.isDirectory) {
                        when {
                            // Manifiesto y datos (se guardan como texto). Solo los de la raíz, sin "/".
                            name.endsWith(".json") && '/' !in name ->
                                jsons[name] = zin.readBytes().toString(Charsets.UTF_8)
                            // Photos are extracted flat under their last path segment. They stay
                            // keyed by their full zip path, for example "fotos/3_17_perro.jpg",
                            // which is what the "zip:" values refer to.
                            name.startsWith("fotos/") && ".." !in name -> {
                                val f = File(tmp, name.substringAfterLast('/'))
                                f.outputStream().use { zin.copyTo(it) }; archivos[name] = f
                            }
                        }
                    }
                    // Entries that are neither root JSON nor photos are skipped unread.
                    zin.closeEntry(); entry = zin.nextEntry
                }
            }
        } ?: throw IllegalStateException("No se pudo abrir el archivo")
        return Contenido(jsons, archivos)
    }

    // ---- Parseo a listas de filas (claves = nombres de columna; valores tipados) ----

    /** Formato 2: cada tabla es un array de objetos. */
    private fun leerFormato2(datos: JSONObject): Map<String, List<Map<String, Any?>>> =
        CopiaSeguridad.TABLAS.associateWith { filas(datos.optJSONArray(it)) }

    private fun filas(arr: JSONArray?): List<Map<String, Any?>> {
        if (arr == null) return emptyList()
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            // JSONObject.NULL becomes a Kotlin null, so the insert writes SQL NULL.
            o.keys().asSequence().associateWith { key -> val v = o.get(key); if (v == JSONObject.NULL) null else v }
        }
    }

    // ---- Formato 1 (legacy): archivos en la raíz ----

    private fun lista(c: Contenido, n: String) = c.jsons[n]?.let { filas(JSONArray(it)) } ?: emptyList()

    /** '' o 0 → null. */
    private fun vacioNulo(v: Any?) = if (v == "" || v == 0 || v == 0L) null else v

    private fun leerFormato1(c: Contenido): Map<String, List<Map<String, Any?>>> {
        val hoy = LocalDate.now()
        // This is midnight of today in the device's time zone, as epoch milliseconds.
        val hoyMillis = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

        // Mascotas: rellenar las columnas nuevas que las copias antiguas no traían, y pasar la URI
        // de la portada a "zip:" para que el import la recoloque en disco.
        val mascotasLeidas = lista(c, "mascotas.json")
        val mascotas = mascotasLeidas.map { m ->
            val fotoZip = (m["fotoLocalUri"] as? String)?.takeIf { it.isNotEmpty() }?.let { uriOriginal ->
                val nombre = uriOriginal.substringAfterLast('/')
                c.archivos.keys.firstOrNull { it.endsWith("_$nombre") }?.let { CopiaSeguridad.PREFIJO_ZIP + it }
            }
            m + mapOf(
                "genero" to vacioNulo(m["genero"]), "fechaNacimiento" to vacioNulo(m["fechaNacimiento"]),
                "fechaOrigenLabel" to vacioNulo(m["fechaOrigenLabel"]), "nivelActividad" to vacioNulo(m["nivelActividad"]),
                "tipoPelaje" to vacioNulo(m["tipoPelaje"]), "notasDietaMedicas" to vacioNulo(m["notasDietaMedicas"]),
                "fotoLocalUri" to fotoZip,
            )
        }
        // Rutinas: columnas nuevas nullables → null; diaSemana/fechaInicio se derivan de la frecuencia.
        val rutinas = lista(c, "rutinas.json").map { r ->
            r + mapOf(
                "fechaExacta" to vacioNulo(r["fechaExacta"]), "franjaHoraria" to vacioNulo(r["franjaHoraria"]),
                "diaSemana" to if (r["frecuencia"] == ProximaOcurrencia.SEMANAL) hoy.dayOfWeek.value else null,
                "fechaInicio" to if (r["frecuencia"] == ProximaOcurrencia.CADA_X_DIAS) hoyMillis else null,
            )
        }
        // Categorías y notas se restauran tal cual.
        val categorias = lista(c, "categorias.json")
        val notas = lista(c, "notas.json")
        // Comidas: se conserva la cantidad; unidad y notas vacías pasan a null.
        val comidas = lista(c, "comidas.json").map { f ->
            f + mapOf("cantidad" to f["cantidad"], "unidad" to vacioNulo(f["unidad"]), "notas" to vacioNulo(f["notas"]))
        }
        val parentescos = lista(c, "parentescos.json")

        // Fotos: empaquetadas como "<idMascota>_<idFoto>_<nombre>". Se restauran como fotos normales;
        // la marcada isHero es la portada de su mascota.
        val portada = HashMap<Long, String?>() // id mascota → nombre de archivo de su portada
        // A pet without a numeric id throws here, and the import fails as a whole.
        for (m in mascotasLeidas) portada[(m["id"] as Number).toLong()] = (m["fotoLocalUri"] as? String)?.substringAfterLast('/')
        val fotos = c.archivos.keys.mapNotNull { zipPath ->
            val base = zipPath.substringAfterLast('/')
            // With limit 3, a name like "3_17_perro_feliz.jpg" splits into ["3", "17",
            // "perro_feliz.jpg"]. Files whose first two parts are not numbers are not restored as
            // photos.
            val partes = base.split("_", limit = 3)
            val mascotaId = partes.getOrNull(0)?.toLongOrNull() ?: return@mapNotNull null
            val idFoto = partes.getOrNull(1)?.toLongOrNull() ?: return@mapNotNull null
            // With only two parts, the full base name is compared against the cover.
            val nombre = partes.getOrNull(2) ?: base
            mapOf(
                "id" to idFoto, "mascotaId" to mascotaId, "uri" to CopiaSeguridad.PREFIJO_ZIP + zipPath,
                "createdAt" to System.currentTimeMillis(), "isHero" to (portada[mascotaId] == nombre),
            )
        }

        // Pesos, genealogía y cartilla quedan vacíos.
        return mapOf(
            "mascotas" to mascotas, "categorias" to categorias, "rutinas" to rutinas, "fotos" to fotos,
            "pesos" to emptyList(), "notas" to notas, "parentescos" to parentescos, "comidas" to comidas,
            "animales_genealogicos" to emptyList(), "parentescos_genealogicos" to emptyList(),
            "cartillas" to emptyList(), "tratamientos" to emptyList(), "documentos_cartilla" to emptyList(),
        )
    }
}
