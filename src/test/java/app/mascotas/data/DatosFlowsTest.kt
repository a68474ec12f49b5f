/*
 * Checks under Robolectric that Room's observable queries emit again when their table changes.
 * Each Caso pairs a DAO Flow with a write and a predicate, and comprobar hands all three to
 * emiteTrasEscribir together with the query's label. Four pets A to D and one routine for A are
 * inserted first, and the predicates are chosen so they only hold after the case's own write, for
 * example size == 1 on a pet with no such rows yet. All cases share one database and run in list
 * order, so each write stays visible to later cases.
 */
package app.mascotas.data

import app.mascotas.data.local.entities.AnimalGenealogicoEntity
import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.CategoriaEntity
import app.mascotas.data.local.entities.ComidaEntity
import app.mascotas.data.local.entities.DocumentoCartillaEntity
import app.mascotas.data.local.entities.FotoEntity
import app.mascotas.data.local.entities.NotaEntity
import app.mascotas.data.local.entities.ParentescoEntity
import app.mascotas.data.local.entities.PesoEntity
import app.mascotas.data.local.entities.RutinaEntity
import app.mascotas.data.local.entities.TratamientoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Cada consulta Flow de cada DAO vuelve a emitir tras una escritura en su tabla. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ver DatosTestSupport
class DatosFlowsTest {

    @After fun cerrar() = cerrarBaseDeDatos()

    /**
     * que is a label naming the query being checked; it is passed along with the flow, the write
     * and the predicate.
     */
    private class Caso<T>(val que: String, val flow: Flow<T>, val escribir: suspend () -> Unit, val cumple: (T) -> Boolean) {
        suspend fun comprobar() = flow.emiteTrasEscribir(que, escribir, cumple)
    }

    @Test fun todasLasConsultasFlowEmitenTrasEscribir() = runBlocking {
        val db = baseDeDatos()
        // Each pet is used where its rows are still absent, e.g. b has no routine, so
        // getRutinasByMascotaId(b) reaches size 1 only after its insert.
        val (a, b, c, d) = listOf("A", "B", "C", "D").map { db.mascotaDao().insert(mascota(it)) }
        val rutina = RutinaEntity(mascotaId = a, nombre = "Paseo", tipo = "RUTINA_REPETITIVA", hora = "08:00",
            fechaExacta = null, frecuencia = "DIARIA")
        // rutinaId lets getRutinaById observe the same row that the update later sets inactive.
        val rutinaId = db.rutinaDao().insert(rutina)

        // Some cases depend on earlier ones: when the category-1 notes case runs, A already has
        // note n1 in category 2, so size == 1 also shows that the category filter excludes it.
        val casos = listOf(
            Caso("mascotas.getAllMascotas", db.mascotaDao().getAllMascotas(),
                { db.mascotaDao().insert(mascota("Luna")) }) { l -> l.any { it.nombre == "Luna" } },
            Caso("mascotas.getMascotaById", db.mascotaDao().getMascotaById(b),
                { db.mascotaDao().update(mascota("B2").copy(id = b)) }) { it?.nombre == "B2" },
            Caso("rutinas.getRutinasByMascotaId", db.rutinaDao().getRutinasByMascotaId(b),
                { db.rutinaDao().insert(rutina.copy(mascotaId = b)) }) { it.size == 1 },
            Caso("rutinas.getRutinasActivas", db.rutinaDao().getRutinasActivas(),
                { db.rutinaDao().insert(rutina.copy(nombre = "Comida")) }) { l -> l.any { it.nombre == "Comida" } },
            Caso("rutinas.getRutinaById", db.rutinaDao().getRutinaById(rutinaId),
                { db.rutinaDao().update(rutina.copy(id = rutinaId, activa = false)) }) { it?.activa == false },
            Caso("fotos.getFotosByMascotaId", db.fotoDao().getFotosByMascotaId(a),
                { db.fotoDao().insert(FotoEntity(mascotaId = a, uri = "f")) }) { it.size == 1 },
            Caso("pesos.getPesosByMascotaId", db.pesoDao().getPesosByMascotaId(a),
                { db.pesoDao().insert(PesoEntity(mascotaId = a, peso = 7.5)) }) { it.size == 1 },
            Caso("categorias.getCategoriasByMascotaId", db.categoriaDao().getCategoriasByMascotaId(a),
                { db.categoriaDao().insert(CategoriaEntity(mascotaId = a, nombre = "Propia")) }) { it.size == 1 },
            Caso("notas.getNotasByMascotaId", db.notaDao().getNotasByMascotaId(a),
                { db.notaDao().insert(NotaEntity(mascotaId = a, categoriaId = 2, titulo = "n1")) }) { it.size == 1 },
            Caso("notas.getNotasByMascotaIdAndCategoria", db.notaDao().getNotasByMascotaIdAndCategoria(a, 1),
                { db.notaDao().insert(NotaEntity(mascotaId = a, categoriaId = 1, titulo = "n2")) }) { it.size == 1 },
            Caso("parentescos.getParentescosComoHijo", db.parentescoDao().getParentescosComoHijo(a),
                { db.parentescoDao().insert(ParentescoEntity(hijoId = a, padreId = b)) }) { it.size == 1 },
            Caso("parentescos.getPadres", db.parentescoDao().getPadres(c),
                { db.parentescoDao().insert(ParentescoEntity(hijoId = c, padreId = a)) }) { l -> l.map { it.id } == listOf(a) },
            Caso("parentescos.getHijos", db.parentescoDao().getHijos(d),
                { db.parentescoDao().insert(ParentescoEntity(hijoId = b, padreId = d)) }) { l -> l.map { it.id } == listOf(b) },
            Caso("comidas.getUltimasComidasFlow", db.comidaDao().getUltimasComidasFlow(a, 5),
                { db.comidaDao().insert(ComidaEntity(mascotaId = a, tipo = "AGUA")) }) { it.size == 1 },
            Caso("animales_genealogicos.getAll", db.animalGenealogicoDao().getAll(),
                { db.animalGenealogicoDao().insert(AnimalGenealogicoEntity(nombre = "Abuelo")) }) { it.size == 1 },
            Caso("cartillas.getCartilla", db.cartillaDao().getCartilla(a),
                { db.cartillaDao().upsertCartilla(CartillaEntity(mascotaId = a, microchip = "123")) }) { it?.microchip == "123" },
            Caso("tratamientos.getTratamientos", db.cartillaDao().getTratamientos(a),
                { db.cartillaDao().upsertTratamiento(TratamientoEntity(mascotaId = a, tipo = "VACUNA", producto = "Rabia", fecha = 1)) }) { it.size == 1 },
            Caso("documentos_cartilla.getDocumentos", db.cartillaDao().getDocumentos(a),
                { db.cartillaDao().insertDocumento(DocumentoCartillaEntity(mascotaId = a, uri = "doc")) }) { it.size == 1 },
        )
        // Runs the cases one at a time, in order.
        casos.forEach { it.comprobar() }
    }
}
