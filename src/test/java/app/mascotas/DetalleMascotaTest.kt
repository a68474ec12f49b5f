/*
 * Runs the pet detail screen of MainActivity under Robolectric on top of FichaTestBase, which
 * wipes the tables, seeds pets, opens the detail and closes the activity afterwards. Each test
 * seeds data through the repository or the DAOs and drives the screen with the base's wait, scroll
 * and row-tap helpers. It then checks both what is drawn and what was stored.
 */
package app.mascotas

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.mascotas.data.local.entities.PesoEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ficha de la mascota, historial de peso e información específica, desde MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DetalleMascotaTest : FichaTestBase() {

    @Test
    fun `la ficha abierta desde el inicio muestra los datos y la edad`() {
        // The base helper sets the birth date 800 days back, about 2.2 years, so the age reads "2
        // años"; the 4.5 kg weight is expected as "4,500 kg".
        mascota("Luna", 4.5)
        abrirFicha("Luna")
        esperar("Perro · Mestizo")
        mostrar("2 años")
        listOf("Hembra", "4,500 kg", "2 años").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun `editar la mascota se ve en el inicio`() {
        val id = mascota("Luna")
        val escenario = abrirFicha("Luna")
        // On the detail the name's row is the top bar, so its rightmost control opens the edit
        // sheet.
        pulsarEnLaFilaDe("Luna")
        esperar("Editar mascota")
        compose.onNodeWithText("Nombre").performTextReplacement("Lunita")
        compose.onNodeWithText("Raza").performTextReplacement("Galgo")
        pulsarEnHoja("Guardar")
        esperar("Perro · Galgo")
        assertEquals("Lunita", mascotaGuardada(id)?.nombre)
        // Back goes through the activity's dispatcher, as a system back press would, and returns
        // to the home list.
        escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        esperar("Lunita")
        // The detail subtitle disappearing confirms the detail has been left, while the new name
        // is already on the home list.
        esperarQueNo("Perro · Galgo")
    }

    @Test
    fun `borrar la mascota vuelve al inicio sin ella`() {
        val id = mascota("Luna")
        // A second pet keeps the home list non-empty, so seeing Toby proves the app returned home
        // after the delete.
        mascota("Toby")
        abrirFicha("Luna")
        pulsarEnLaFilaDe("Luna")
        pulsarEnHoja("Eliminar mascota")
        compose.onNodeWithText("Aceptar").performClick()
        esperarQueNo("Luna")
        esperar("Toby")
        assertEquals(null, mascotaGuardada(id))
    }

    @Test
    fun `con dos pesos el actual es el último y el historial muestra ambos`() {
        val id = mascota("Luna")
        abrirFicha("Luna")
        mostrar("Añadir peso")
        // One value uses a dot and the other a comma, so the weight field is expected to accept
        // both decimal separators.
        listOf("5.0", "5,4").forEach { peso ->
            compose.onNodeWithText("Añadir peso").performClick()
            compose.onNodeWithText("Peso (kg)").performTextReplacement(peso)
            pulsarEnHoja("Guardar")
        }
        // The newest entry becomes the current weight, shown with three decimals.
        esperar("5,400 kg")
        assertEquals(5.4, mascotaGuardada(id)!!.pesoActual, 0.0)
        compose.onNodeWithText("Ver historial completo →").performClick()
        esperar("+0,4 kg")
        compose.onNodeWithText("Peso de Luna").assertExists()
        mostrar("5,0 kg")
        // onFirst is used because "5,4 kg" can match more than one node on the history screen.
        compose.onAllNodesWithText("5,4 kg").onFirst().assertExists()
    }

    @Test
    fun `editar y borrar pesos mantiene el peso actual en el registro más reciente`() {
        val id = mascota("Luna", 5.4)
        runBlocking {
            // Rows are inserted directly with createdAt two days and one day back, so their order
            // is fixed; the pet's pesoActual of 5.4 already matches the newest.
            app.database.pesoDao().insert(PesoEntity(mascotaId = id, peso = 5.0, createdAt = System.currentTimeMillis() - 2 * dia))
            app.database.pesoDao().insert(PesoEntity(mascotaId = id, peso = 5.4, createdAt = System.currentTimeMillis() - dia))
        }
        abrirFicha("Luna")
        mostrar("Ver historial completo →")
        compose.onNodeWithText("Ver historial completo →").performClick()
        esperar("Peso de Luna")
        mostrar("5,0 kg")
        // El historial va del más reciente al más antiguo.
        fun arriba(texto: String) = compose.onAllNodesWithText(texto).fetchSemanticsNodes().maxOf { it.boundsInRoot.top }
        assertTrue(arriba("5,4 kg") < arriba("5,0 kg"))
        // Editar el registro antiguo no cambia el peso actual.
        compose.onNodeWithText("5,0 kg").performClick()
        esperar("Editar peso")
        compose.onNodeWithText("Peso (kg)").performTextReplacement("4,8")
        pulsarEnHoja("Guardar")
        esperar("4,8 kg")
        // The edited entry is older than the 5.4 one, so the current weight stays at 5.4.
        assertEquals(5.4, mascotaGuardada(id)!!.pesoActual, 0.0)
        // Borrar el más reciente: el actual pasa a ser el anterior.
        pulsarEnLaFilaDe("5,4 kg", ultima = true)
        compose.onNodeWithText("Aceptar").performClick()
        esperarQueNo("5,4 kg")
        // Polls the stored pet because the new current weight is written asynchronously; 4.8 is
        // the edited older entry, now the newest one left.
        compose.waitUntil(10_000) { mascotaGuardada(id)!!.pesoActual == 4.8 }
    }

    @Test
    fun `añadir una comida la muestra en las últimas`() {
        val id = mascota("Luna")
        abrirFicha("Luna")
        esperar("Perro · Mestizo")
        mostrar("Sin registros de comida")
        mostrar("Comidas")
        pulsarEnLaFilaDe("Comidas")
        esperar("Añadir comida")
        compose.onNodeWithText("Snack").performClick()
        compose.onNodeWithText("Cantidad").performScrollTo().performTextReplacement("30")
        pulsarEnHoja("Guardar")
        esperar("Snack · 30 g")
        val comida = runBlocking { app.database.comidaDao().getUltimasComidas(id, 5) }.single()
        // The type is stored as the uppercase "SNACK", and the unit, which the test never picks,
        // is expected as "g".
        assertEquals(listOf<Any?>("SNACK", 30.0, "g"), listOf(comida.tipo, comida.cantidad, comida.unidad))
    }

    @Test
    fun `la información específica guardada se ve en la ficha`() {
        val id = mascota("Luna")
        abrirFicha("Luna")
        mostrar("Información específica")
        compose.onNodeWithText("Información específica").performClick()
        esperar("Guardar cambios")
        compose.onNodeWithText("Alto").performClick()
        compose.onNodeWithText("Largo").performClick()
        compose.onNodeWithText("Comandos básicos").performScrollTo()
        // The rightmost control in that row toggles the option, which is stored below as
        // comandosBasicos = true.
        pulsarEnLaFilaDe("Comandos básicos")
        compose.onNodeWithText("Notas de dieta y médicas").performScrollTo().performTextReplacement("Sin cereales")
        pulsarEnHoja("Guardar cambios")
        esperar("Nivel de Actividad")
        mostrar("Sentarse, Quieto, Venir")
        listOf("Alto", "Largo", "Sentarse, Quieto, Venir").forEach { compose.onNodeWithText(it).assertExists() }
        val m = mascotaGuardada(id)!!
        assertEquals(listOf<Any?>("ALTO", "LARGO", true, "Sin cereales"), listOf(m.nivelActividad, m.tipoPelaje, m.comandosBasicos, m.notasDietaMedicas))
    }

    @Test
    fun `enlazar un padre lo lista en la ficha`() {
        val id = mascota("Luna")
        val rex = mascota("Rex")
        abrirFicha("Luna")
        mostrar("Añadir padre/madre")
        compose.onNodeWithText("Añadir padre/madre").performClick()
        esperar("Seleccionar padre o madre")
        compose.onNodeWithText("Rex").performClick()
        esperarQueNo("Seleccionar padre o madre")
        esperar("Rex")
        val padres = runBlocking { app.database.parentescoDao().getPadres(id).first() }
        // The parent links are read once from the Flow, and only Rex's id may be in them.
        assertEquals(listOf(rex), padres.map { it.id })
    }
}
