/*
 * Builds a backup ZIP in the cache directory by reading every table listed in
 * CopiaSeguridad.TABLAS, in that order, through raw SQL queries. Each row becomes a JSON object.
 * In the columns named by COLUMNAS_ARCHIVO, a value that resolves to an existing local file is
 * packed under fotos/ and replaced by a "zip:" marker. The file entries are streamed while the
 * tables are read, and datos.json and manifest.json are written last. The caller gets a
 * FileProvider URI to share the result, or a failure message.
 */
package app.mascotas.data.export

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.core.content.FileProvider
import app.mascotas.data.local.AppDatabase
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Exportador de datos + fotos del usuario.
 *
 * El backup es un **ZIP** con:
 *  - `datos.json`: el volcado de las tablas SQLite, con los registros que apuntan a un
 *    archivo local cambiado por `"zip:fotos/N_nombre"`.
 *  - `manifest.json`: formato, versión de la app y fecha.
 *  - `fotos/`: los archivos locales a los que apuntan esas columnas.
 *
 * Usa `SupportSQLiteDatabase` directamente (sin DAOs de Room).
 */
object DataExporter {

    /**
     * Runs on the IO dispatcher, so callers can invoke it from the main thread.
     */
    suspend fun export(context: Context): ExportResult = withContext(Dispatchers.IO) {
        try {
            val db = AppDatabase.getInstance(context).openHelper.readableDatabase
            val nombre = "Mascotas-backup-" +
                    SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault()).format(Date()) + ".zip"
            val zipFile = File(context.cacheDir, nombre)
            // Keyed by absolute path, so a file referenced by several rows is packed once and
            // every row gets the same marker.
            val rutaPorArchivo = HashMap<String, String>() // path origen → "fotos/N_nombre" (dedupe)
            // The counter prefix keeps entries unique when two files share a name, for example
            // fotos/1_a.jpg and fotos/2_a.jpg.
            var contador = 0

            // The photo entries go into the ZIP as rows are scanned, which is why datos.json can
            // only be written after every table is done.
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                val tablasJson = JSONObject()
                for (tabla in CopiaSeguridad.TABLAS) {
                    val colsArchivo = CopiaSeguridad.COLUMNAS_ARCHIVO[tabla].orEmpty()
                    val arr = JSONArray()
                    db.query("SELECT * FROM $tabla").use { cursor ->
                        while (cursor.moveToNext()) {
                            val row = JSONObject()
                            for (i in 0 until cursor.columnCount) {
                                val col = cursor.getColumnName(i)
                                var value: Any? = valor(cursor, i)
                                // Si la columna guarda una URI de archivo local, empaqueta
                                // el archivo en fotos/ y deja el marcador en el JSON.
                                if (value is String && col in colsArchivo) {
                                    // Only the path part of the URI is used, so a value counts
                                    // only if that path names a file that exists.
                                    val src = Uri.parse(value).path?.let(::File)
                                    value = if (src == null || !src.exists()) {
                                        JSONObject.NULL // la URI no tiene ruta o el archivo ya no existe
                                    } else {
                                        val entrada = rutaPorArchivo.getOrPut(src.absolutePath) {
                                            contador++
                                            val nombreZip = "fotos/${contador}_${src.name}"
                                            zip.putNextEntry(ZipEntry(nombreZip))
                                            src.inputStream().use { it.copyTo(zip) }
                                            zip.closeEntry()
                                            nombreZip
                                        }
                                        CopiaSeguridad.PREFIJO_ZIP + entrada
                                    }
                                }
                                // Null values, including cursor types that valor does not map, are
                                // stored as explicit JSON null, so every column key is kept.
                                row.put(col, value ?: JSONObject.NULL)
                            }
                            arr.put(row)
                        }
                    }
                    tablasJson.put(tabla, arr)
                }
                zip.putNextEntry(ZipEntry("datos.json"))
                // toString(1) indents the JSON by one space per level.
                zip.write(tablasJson.toString(1).toByteArray(Charsets.UTF_8))
                zip.closeEntry()

                val manifest = JSONObject()
                    .put("formato", CopiaSeguridad.FORMATO)
                    .put(
                        "app",
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    )
                    .put("fecha", System.currentTimeMillis())
                zip.putNextEntry(ZipEntry("manifest.json"))
                zip.write(manifest.toString(1).toByteArray(Charsets.UTF_8))
                zip.closeEntry()
            }

            // Any exception here, or earlier, is caught below and returned as a failure with no
            // URI.
            val zipUri = FileProvider.getUriForFile(
                context, context.packageName + ".fileprovider", zipFile
            )
            ExportResult(true, "Exportado correctamente", zipUri)
        } catch (e: Exception) {
            ExportResult(false, "Error: " + e.message)
        }
    }

    /**
     * Integers are read as Long and floats as Double. Any other cursor type, such as a blob,
     * yields null.
     */
    private fun valor(c: Cursor, i: Int): Any? = when (c.getType(i)) {
        android.database.Cursor.FIELD_TYPE_NULL -> null
        android.database.Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
        android.database.Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
        android.database.Cursor.FIELD_TYPE_STRING -> c.getString(i)
        else -> null
    }

    /**
     * zipUri is set only on success and is left null on failure.
     */
    data class ExportResult(
        val success: Boolean,
        val message: String,
        val zipUri: Uri? = null
    )
}
