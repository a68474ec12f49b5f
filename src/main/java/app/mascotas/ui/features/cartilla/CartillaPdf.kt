/*
 * Draws a pet's record as a PDF with A4-sized pages, saves it in the cache folder and returns a
 * shareable content Uri. The local helpers share mutable state: the document, the current page and
 * canvas, the page counter and the vertical cursor `y`. `nueva()` must run before any drawing
 * because `canvas` is lateinit. `asegurar` opens a new page when the next block would reach the
 * footer zone. Each page gets its footer through `pie()` just before it is finished.
 */
package app.mascotas.ui.features.cartilla

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import app.mascotas.R
import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.MascotaEntity
import app.mascotas.data.local.entities.TratamientoEntity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Genera el PDF de la cartilla de una mascota con Android PDF API.
 * Usa las fuentes de la app (Fredoka/Nunito).
 *
 * Lleva la LEYENDA en el pie de cada página.
 */
object CartillaPdf {
    /**
     * `pie()` splits this text at " No sustituye", so that phrase must stay in it; without it
     * `indexOf` returns -1 and `substring` throws.
     */
    const val LEYENDA = "Documento informativo generado con Mascotas. No sustituye al pasaporte europeo para animales de compañía ni al registro oficial."

    /**
     * Page size is in PDF points (595×842 is A4). The margin M is used on both sides, which leaves
     * 515 of width; 257.5 is half of that, for two-column fields.
     */
    private const val W = 595
    private const val H = 842
    private const val M = 40f

    fun generar(
        context: Context,
        mascota: MascotaEntity,
        c: CartillaEntity?,
        tratamientos: List<TratamientoEntity>,
    ): Uri {
        val fmt = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        // Formats epoch milliseconds with the device locale; a null date prints a dash.
        fun f(v: Long?) = v?.let { fmt.format(Date(it)) } ?: "—"

        // `getFont` can return null, so the platform typefaces are used as a fallback.
        val fredoka = ResourcesCompat.getFont(context, R.font.fredoka) ?: Typeface.DEFAULT_BOLD
        val nunito = ResourcesCompat.getFont(context, R.font.nunito) ?: Typeface.DEFAULT
        val navy = Color.parseColor("#1F2A6B")
        val ink2 = Color.parseColor("#4A5090")
        val line = Color.parseColor("#D9DAEA")

        val pTitulo = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = fredoka; textSize = 26f; color = navy; isFakeBoldText = true }
        val pSeccion = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = fredoka; textSize = 15f; color = navy; isFakeBoldText = true }
        val pTxt = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = nunito; textSize = 11f; color = navy }
        val pMed = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = nunito; textSize = 9f; color = ink2 }
        val pLine = Paint().apply { color = line; strokeWidth = 1f }

        val doc = PdfDocument()
        var pageNum = 0
        var page: PdfDocument.Page? = null
        lateinit var canvas: Canvas
        var y = 0f

        // Draws on the current canvas, so it has to run before that page is finished. The rule
        // sits at 790, with the legend on two lines and the page number at the bottom right.
        fun pie() {
            val pPie = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = nunito; textSize = 8f; color = ink2 }
            canvas.drawLine(M, 790f, W - M, 790f, pLine)
            // Leyenda partida en dos líneas.
            val corte = LEYENDA.indexOf(" No sustituye")
            canvas.drawText(LEYENDA.substring(0, corte), M, 804f, pPie)
            canvas.drawText(LEYENDA.substring(corte + 1), M, 815f, pPie)
            canvas.drawText("Página $pageNum", W - M - 40f, 815f, pPie)
        }

        fun nueva() {
            // On the first call `page` is null, so no page is finished.
            page?.let { pie(); doc.finishPage(it) }
            pageNum++
            val p = doc.startPage(PdfDocument.PageInfo.Builder(W, H, pageNum).create())
            page = p
            canvas = p.canvas
            // Every page starts its content at y = 64.
            y = M + 24f
        }

        fun asegurar(alto: Float) {
            // The footer zone begins at H − 70 = 772. For example, y = 750 and alto = 46 gives
            // 796, which is past 772, so a new page is opened.
            if (y + alto > H - 70f) nueva()
        }

        fun campo(label: String, valor: String, x: Float, ancho: Float) {
            canvas.drawText(label.uppercase(Locale.ROOT), x, y, pMed)
            // The value sits 14 points below its label. Truncation guesses about 5.4 points per
            // character: a half-width field keeps 47 characters and a full-width one keeps 95.
            canvas.drawText(valor.ifBlank { "—" }.take((ancho / 5.4f).toInt()), x, y + 14f, pTxt)
        }

        nueva()
        canvas.drawText("Cartilla de ${mascota.nombre}", M, y, pTitulo); y += 22f
        canvas.drawText("${mascota.especie} · ${mascota.raza}", M, y, pTxt); y += 8f
        canvas.drawLine(M, y, W - M, y, pLine); y += 22f

        // The identity and owner blocks are not checked with `asegurar`. Their fixed steps bring y
        // from 116 to 422, all on the first page.
        canvas.drawText("Identificación", M, y, pSeccion); y += 20f
        campo("Microchip", c?.microchip ?: "", M, 257.5f)
        campo("Implantado", f(c?.fechaImplantacion), M + 257.5f, 257.5f); y += 32f
        campo("Lugar de implantación", c?.lugarImplantacion ?: "", M, 257.5f)
        campo("Capa", c?.capa ?: "", M + 257.5f, 257.5f); y += 32f
        val sexo = when (mascota.genero) {
            "MACHO" -> "Macho"; "HEMBRA" -> "Hembra"; else -> "—"
        }
        campo("Sexo", sexo, M, 257.5f)
        campo("Nacimiento", f(mascota.fechaNacimiento), M + 257.5f, 257.5f); y += 32f
        campo("Señas particulares", c?.senas ?: "", M, 515f); y += 32f
        campo("Nº de pasaporte (si lo tiene)", c?.pasaporteNumero ?: "", M, 257.5f)
        campo("País de emisión", c?.paisEmision ?: "", M + 257.5f, 257.5f); y += 32f
        campo("Veterinario emisor", c?.veterinarioEmisor ?: "", M, 515f); y += 36f

        canvas.drawText("Titular", M, y, pSeccion); y += 20f
        campo("Nombre", c?.titularNombre ?: "", M, 257.5f)
        campo("DNI / NIE", c?.titularDocumento ?: "", M + 257.5f, 257.5f); y += 32f
        campo("Teléfono", c?.titularTelefono ?: "", M, 257.5f)
        campo("Dirección", c?.titularDireccion ?: "", M + 257.5f, 257.5f); y += 38f

        asegurar(40f)
        canvas.drawText("Vacunas y tratamientos", M, y, pSeccion); y += 18f
        if (tratamientos.isEmpty()) {
            canvas.drawText("Sin registros.", M, y, pTxt); y += 16f
        }
        // Newest treatments come first. Each row moves y by 40, but 46 is reserved because the
        // separator is drawn 10 points above y.
        tratamientos.sortedByDescending { it.fecha }.forEach { t ->
            asegurar(46f)
            canvas.drawLine(M, y - 10f, W - M, y - 10f, pLine)
            canvas.drawText(nombreTipo(t.tipo), M, y + 4f, pMed)
            canvas.drawText(t.producto + (if (t.fabricante.isNotBlank()) " · ${t.fabricante}" else ""), M, y + 18f, pTxt)
            canvas.drawText("Fecha ${f(t.fecha)}", M + 250f, y + 4f, pMed)
            canvas.drawText("Válido hasta ${f(t.validoHasta)}", M + 250f, y + 18f, pTxt)
            canvas.drawText("Lote ${t.lote.ifBlank { "—" }}", M + 400f, y + 4f, pMed)
            // The licence part appears only when colegiado is non-blank. For example, an empty
            // veterinario with colegiado "123" gives "col. 123".
            val firma = listOfNotNull(t.veterinario, t.colegiado?.takeIf { it.isNotBlank() }?.let { "col. $it" })
                .filter { it.isNotBlank() }.joinToString(" ").ifBlank { "—" }
            canvas.drawText(firma.take(26), M + 400f, y + 18f, pTxt)
            y += 40f
        }

        // Closes the last page with its footer. `page` is already set here because `nueva()` ran
        // at the start.
        page?.let { pie(); doc.finishPage(it) }

        val dir = File(context.cacheDir, "cartillas").apply { mkdirs() }
        // Only letters and digits are kept, so a pet with the same name overwrites the earlier
        // file.
        val nombre = mascota.nombre.filter { it.isLetterOrDigit() }
        val fichero = File(dir, "Cartilla-$nombre.pdf")
        // The document is closed even if writing fails.
        try {
            FileOutputStream(fichero).use { doc.writeTo(it) }
        } finally {
            doc.close()
        }
        // The authority is the package name plus ".fileprovider".
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", fichero)
    }

    /**
     * Maps stored type codes to readable labels; any other code is shown as it is.
     */
    fun nombreTipo(tipo: String) = when (tipo) {
        "ANTIRRABICA" -> "Vacuna antirrábica"
        "VACUNA" -> "Otra vacuna"
        "DESPARASITACION_INTERNA" -> "Desparasitación interna"
        "DESPARASITACION_EXTERNA" -> "Desparasitación externa"
        else -> tipo
    }
}
