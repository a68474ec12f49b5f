package app.mascotas.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.DeflaterOutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in del escritor de PDF del host (README, "Stand-ins"): PdfDocument escribe con la librería
 * nativa de PDF, que Robolectric no trae. Esta sombra, registrada para todas las ejecuciones en
 * robolectric.properties, da a cada página un Canvas real sobre un Bitmap, y writeTo escribe un PDF
 * con cada página como una imagen, tal como se dibujó, y encima, invisible, el texto que se dibujó
 * con drawText, para que se pueda buscar y copiar. El Bitmap lleva lo dibujado con los gráficos
 * nativos de Robolectric (@GraphicsMode NATIVE, como en el arranque); sin ellos, la imagen sale en
 * blanco y sólo queda el texto.
 */
@Implements(PdfDocument::class)
class SombraPdfDocument {

    private class Texto(val texto: String, val x: Float, val y: Float, val tamano: Float)

    private class Pagina(val info: PdfDocument.PageInfo, val bitmap: Bitmap, val textos: List<Texto>)

    private val paginas = mutableListOf<Pagina>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val textos = mutableListOf<Texto>()
        val canvas = object : Canvas(bitmap) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                super.drawText(text, x, y, paint)
                textos += Texto(text, x, y, paint.textSize)
            }
        }
        paginas += Pagina(info, bitmap, textos)
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) = Unit

    @Implementation
    fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val posiciones = mutableListOf<Int>()
        val latin = Charset.forName("windows-1252")
        fun objeto(cuerpo: String, flujo: ByteArray? = null) {
            posiciones += pdf.size()
            pdf.write("${posiciones.size} 0 obj\n$cuerpo\n".toByteArray(latin))
            if (flujo != null) {
                pdf.write("stream\n".toByteArray(latin)); pdf.write(flujo); pdf.write("\nendstream\n".toByteArray(latin))
            }
            pdf.write("endobj\n".toByteArray(latin))
        }
        pdf.write("%PDF-1.4\n".toByteArray(latin))
        // 1 catálogo, 2 páginas, 3 fuente; después, por página: página, contenido e imagen.
        val kids = paginas.indices.joinToString(" ") { "${4 + it * 3} 0 R" }
        objeto("<< /Type /Catalog /Pages 2 0 R >>")
        objeto("<< /Type /Pages /Kids [$kids] /Count ${paginas.size} >>")
        objeto("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        paginas.forEachIndexed { i, p ->
            val (w, h) = p.info.pageWidth to p.info.pageHeight
            val n = 4 + i * 3
            objeto("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Contents ${n + 1} 0 R " +
                "/Resources << /Font << /F1 3 0 R >> /XObject << /Im1 ${n + 2} 0 R >> >> >>")
            val contenido = StringBuilder("q $w 0 0 $h 0 0 cm /Im1 Do Q\nBT 3 Tr\n")
            p.textos.forEach { t ->
                val escapado = t.texto.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                contenido.append("/F1 ${t.tamano} Tf 1 0 0 1 ${t.x} ${h - t.y} Tm ($escapado) Tj\n")
            }
            contenido.append("ET")
            val bytes = contenido.toString().toByteArray(latin)
            objeto("<< /Length ${bytes.size} >>", bytes)
            val pixeles = IntArray(w * h).also { p.bitmap.getPixels(it, 0, w, 0, 0, w, h) }
            val crudo = ByteArray(w * h * 3) { (pixeles[it / 3] shr (16 - it % 3 * 8) and 0xFF).toByte() }
            val rgb = ByteArrayOutputStream()
            DeflaterOutputStream(rgb).use { it.write(crudo) }
            objeto("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB " +
                "/BitsPerComponent 8 /Filter /FlateDecode /Length ${rgb.size()} >>", rgb.toByteArray())
        }
        val xref = pdf.size()
        val tabla = StringBuilder("xref\n0 ${posiciones.size + 1}\n0000000000 65535 f \n")
        posiciones.forEach { tabla.append(String.format(Locale.ROOT, "%010d 00000 n \n", it)) }
        tabla.append("trailer\n<< /Size ${posiciones.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        pdf.write(tabla.toString().toByteArray(latin))
        pdf.writeTo(out)
    }

    @Implementation
    fun close() = Unit
}
