/*
 * Drives the pet profile under Robolectric through the notes list, the note editor, creating a
 * category from a note, and the meal history, then checks the Room rows behind what the screen
 * showed. Helpers either seed rows straight into app.database with runBlocking (notas, nota) or
 * walk the UI from the profile into the notes list (abrirNotas, escribirNota). Every test first
 * creates a pet called Luna and uses its id both to seed and to query at the end. Database
 * assertions come after a wait on visible text, so the screen has already caught up with the write
 * being checked.
 */
package app.mascotas

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.ComidaEntity
import app.mascotas.data.local.entities.NotaEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notas (lista, nota, categorías) e historial de comidas, desde la ficha de la mascota. */
@RunWith(RobolectricTestRunner::class)
class NotasComidasTest : FichaTestBase() {

    /**
     * Only the first emission of the Flow is taken, so this is a snapshot of the pet's notes at
     * call time, not a live view.
     */
    private fun notas(id: Long) = runBlocking { app.database.notaDao().getNotasByMascotaId(id).first() }

    /** Una nota guardada en la categoría por defecto [categoria]. */
    private fun nota(id: Long, titulo: String, categoria: String) = runBlocking {
        // Runs before the lookup so the named default category can be found; the first { } below
        // throws if no category with that name is returned for the pet.
        AppDatabase.ensureDefaultCategories(app.database)
        val c = app.database.categoriaDao().getCategoriasByMascotaId(id).first().first { it.nombre == categoria }
        // The note is written directly, without the UI, so the edit and delete tests start with
        // one existing row.
        app.database.notaDao().insert(NotaEntity(mascotaId = id, categoriaId = c.id, titulo = titulo))
    }

    private fun abrirNotas() {
        abrirFicha("Luna")
        mostrar("Ver todas las notas →")
        compose.onNodeWithText("Ver todas las notas →").performClick()
        // The search placeholder showing is the signal that the notes list, not the profile, is on
        // screen.
        esperar("Buscar nota...")
    }

    private fun escribirNota(titulo: String, categoria: String?) {
        compose.onNodeWithContentDescription("Añadir nota").performClick()
        esperar("Nueva nota")
        compose.onNodeWithText("Título").performTextReplacement(titulo)
        // A null categoria keeps the editor's preselected category; the first test relies on that
        // being the one the Salud filter shows.
        categoria?.let { pulsarEnHoja(it) }
        pulsarEnHoja("Guardar")
        // Waiting for the sheet to close first matters: until then the title typed into the field
        // would already satisfy the next wait.
        esperarQueNo("Nueva nota")
        esperar(titulo)
    }

    @Test
    fun `dos notas en categorías distintas y el filtro deja una`() {
        val id = mascota("Luna")
        abrirNotas()
        escribirNota("Vacuna anual", null)
        escribirNota("Pienso nuevo", "Alimentación")
        // More than one node can carry the text Salud, so the first match is clicked as the
        // filter.
        compose.onAllNodesWithText("Salud").onFirst().performClick()
        esperarQueNo("Pienso nuevo")
        compose.onNodeWithText("Vacuna anual").assertExists()
        // The filter only hides rows on screen; both notes must still be stored.
        assertEquals(setOf("Vacuna anual", "Pienso nuevo"), notas(id).map { it.titulo }.toSet())
    }

    @Test
    fun `editar una nota cambia su título en la lista`() {
        val id = mascota("Luna")
        nota(id, "Paseo", "Notas varias")
        abrirNotas()
        compose.onNodeWithText("Paseo").performClick()
        esperar("Editar nota")
        compose.onNodeWithText("Título").performTextReplacement("Paseo largo")
        pulsarEnHoja("Guardar")
        esperarQueNo("Editar nota")
        esperar("Paseo largo")
        // A one-element list shows the edit updated the existing row rather than adding a second
        // note.
        assertEquals(listOf("Paseo largo"), notas(id).map { it.titulo })
    }

    @Test
    fun `borrar una nota la quita tras confirmar`() {
        val id = mascota("Luna")
        nota(id, "Paseo", "Notas varias")
        abrirNotas()
        compose.onNodeWithContentDescription("Eliminar nota").performClick()
        // Deletion only happens after the confirmation is accepted; the count of 0 below checks
        // the row is gone, not just hidden.
        compose.onNodeWithText("Aceptar").performClick()
        esperarQueNo("Paseo")
        assertEquals(0, notas(id).size)
    }

    @Test
    fun `una categoría creada desde la nota queda elegida para ella`() {
        val id = mascota("Luna")
        abrirNotas()
        compose.onNodeWithContentDescription("Añadir nota").performClick()
        esperar("Nueva nota")
        compose.onNodeWithText("Título").performTextReplacement("Parque")
        pulsarEnHoja("Nueva")
        esperar("Nueva categoría")
        compose.onNodeWithText("Nombre").performTextReplacement("Paseos")
        // The colour asserted below as a hex string is the one this swatch stores.
        pulsarEnHoja("Menta")
        compose.onNodeWithText("Crear").performClick()
        esperarQueNo("Nueva categoría")
        // After the category dialog closes, the note editor is still open with its title field, so
        // saving applies the new category to this note.
        compose.onNodeWithText("Título").assertExists()
        pulsarEnHoja("Guardar")
        esperarQueNo("Nueva nota")
        esperar("Parque")
        // single() fails unless exactly one note was saved, and !! fails if its categoriaId points
        // to no category.
        val c = runBlocking { app.database.categoriaDao().getById(notas(id).single().categoriaId) }!!
        // The new category belongs to this pet, not to the shared defaults, and keeps the chosen
        // name and colour.
        assertEquals(listOf<Any?>("Paseos", "#4CAF50", id), listOf(c.nombre, c.color, c.mascotaId))
    }

    @Test
    fun `una nota sin título no se guarda`() {
        val id = mascota("Luna")
        abrirNotas()
        compose.onNodeWithContentDescription("Añadir nota").performClick()
        esperar("Nueva nota")
        pulsarEnHoja("Guardar")
        // waitForIdle is used instead of esperarQueNo because the sheet is expected to stay open
        // after a save with an empty title.
        compose.waitForIdle()
        compose.onNodeWithText("Nueva nota").assertExists()
        assertEquals(0, notas(id).size)
    }

    @Test
    fun `el historial de comidas pagina, edita y borra`() {
        val id = mascota("Luna")
        runBlocking {
            (1..25).forEach {
                // createdAt runs from 1 to 25 minutes, so Toma 25 is the newest and Toma 1 the
                // oldest; Toma 1 only becomes reachable after Cargar más loads another page.
                app.database.comidaDao().insert(ComidaEntity(mascotaId = id, cantidad = 100.0, unidad = "g", notas = "Toma $it", createdAt = it * 60_000L))
            }
        }
        abrirFicha("Luna")
        // El "Ver todas →" de Comidas es el último antes de la sección Notas.
        mostrar("Notas")
        // maxBy picks the matching node lowest on screen and throws if none exist; clicking
        // through a matcher on that node's semantics id targets exactly that node.
        compose.onAllNodesWithText("Ver todas →").fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
            .let { nodo -> compose.onNode(SemanticsMatcher("id") { it.id == nodo.id }).performClick() }
        esperar("Registro de Comidas")
        esperar("Toma 25")
        mostrar("Cargar más")
        compose.onNodeWithText("Cargar más").performClick()
        mostrar("Toma 1")
        // Tapping a row's text opens the meal editor for that entry.
        compose.onNodeWithText("Toma 2").performClick()
        esperar("Editar comida")
        compose.onNodeWithText("Notas").performTextReplacement("Toma editada")
        pulsarEnHoja("Guardar")
        esperar("Toma editada")
        // The row action on Toma 3 removes it, which the count of 24 below confirms.
        pulsarEnLaFilaDe("Toma 3")
        esperarQueNo("Toma 3")
        // A limit of 50 covers all 25 seeded rows in one page, so the count reflects every stored
        // meal.
        val comidas = runBlocking { app.database.comidaDao().getComidasPaged(id, "ALL", 50, 0) }
        assertEquals(24, comidas.size)
        // 2 * 60_000 is Toma 2's createdAt, proving the edit changed that row's notes instead of
        // creating a new one.
        assertEquals("Toma editada", comidas.single { it.createdAt == 2 * 60_000L }.notas)
    }
}
