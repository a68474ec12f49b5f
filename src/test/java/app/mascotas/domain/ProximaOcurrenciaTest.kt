/*
 * Fixes the rules of ProximaOcurrencia.siguiente for daily, weekly and every-N-days routines and
 * for time bands. A fixed ahora in a fixed zone, plus a seeded Random, makes every expected value
 * deterministic. The siguiente helper fills in the defaults (08:30, interval 1, no band) and
 * converts the optional start date to epoch millis before delegating.
 */
package app.mascotas.domain

import app.mascotas.domain.usecase.ProximaOcurrencia
import app.mascotas.domain.usecase.ProximaOcurrencia.CADA_X_DIAS
import app.mascotas.domain.usecase.ProximaOcurrencia.DIARIA
import app.mascotas.domain.usecase.ProximaOcurrencia.SEMANAL
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Reglas de la próxima ocurrencia: frecuencias y franjas horarias. */
class ProximaOcurrenciaTest {

    /**
     * Fixing Europe/Madrid keeps the results independent of the machine's default zone.
     */
    private val zona = ZoneId.of("Europe/Madrid")
    // Miércoles 10 de enero de 2024, 10:00
    private val ahora = ZonedDateTime.of(2024, 1, 10, 10, 0, 0, 0, zona)

    /**
     * The default Random(1) makes the band draw repeatable between runs.
     */
    private fun siguiente(
        frecuencia: String, hora: String = "08:30", diaSemana: Int? = null, intervalo: Int = 1,
        inicio: ZonedDateTime? = null, franja: String? = null, random: Random = Random(1),
    ) = ProximaOcurrencia.siguiente(
        frecuencia, hora, diaSemana, intervalo, inicio?.toInstant()?.toEpochMilli(), franja, ahora, random
    )

    @Test
    fun `diaria hoy si la hora no ha pasado, si no manana`() {
        // 18:15 is still ahead of 10:00, so it falls today. The default 08:30 has already passed,
        // so that case moves to tomorrow.
        assertEquals(ahora.withHour(18).withMinute(15), siguiente(DIARIA, hora = "18:15"))
        assertEquals(ahora.plusDays(1).withHour(8).withMinute(30), siguiente(DIARIA))
        // Una hora corrupta se acota al rango válido (23:59).
        assertEquals(ahora.withHour(23).withMinute(59), siguiente(DIARIA, hora = "25:70"))
    }

    @Test
    fun `semanal cae en el dia guardado y salta una semana si hoy ya paso`() {
        // Viernes (5) de esta semana
        assertEquals(ZonedDateTime.of(2024, 1, 12, 8, 30, 0, 0, zona), siguiente(SEMANAL, diaSemana = 5))
        // Miércoles (hoy) a las 08:30 ya pasó: el miércoles siguiente
        assertEquals(ZonedDateTime.of(2024, 1, 17, 8, 30, 0, 0, zona), siguiente(SEMANAL, diaSemana = 3))
    }

    @Test
    fun `cada x dias sigue el intervalo desde la fecha de inicio`() {
        // Inicio el día 1, cada 4 días: 1, 5, 9, 13 -> el 13
        val inicio = ZonedDateTime.of(2024, 1, 1, 0, 0, 0, 0, zona)
        // The 9th is already behind ahora, so the next step of 4 days, the 13th, is taken at the
        // default 08:30.
        assertEquals(ZonedDateTime.of(2024, 1, 13, 8, 30, 0, 0, zona), siguiente(CADA_X_DIAS, intervalo = 4, inicio = inicio))
        // Un inicio futuro se respeta tal cual
        val futuro = ZonedDateTime.of(2024, 2, 1, 0, 0, 0, 0, zona)
        assertEquals(ZonedDateTime.of(2024, 2, 1, 8, 30, 0, 0, zona), siguiente(CADA_X_DIAS, intervalo = 4, inicio = futuro))
        // Intervalo 0 se trata como diario
        assertEquals(ahora.plusDays(1).withHour(8).withMinute(30), siguiente(CADA_X_DIAS, intervalo = 0, inicio = ahora))
    }

    @Test
    fun `con franja la hora se sortea dentro de su rango`() {
        // Twenty seeds exercise different draws. Each one must land on the hour within NOCHE's
        // 18–22 range, and every such hour today is already after 10:00.
        repeat(20) { semilla ->
            val r = siguiente(DIARIA, franja = "NOCHE", random = Random(semilla))
            assertTrue(r.isAfter(ahora))
            assertTrue(r.hour in 18..22)
            assertEquals(0, r.minute)
        }
        assertEquals(12 to 17, ProximaOcurrencia.rangoFranja("TARDE"))
        // A band name that is not recognised still yields a range, 6 to 11, rather than failing.
        assertEquals(6 to 11, ProximaOcurrencia.rangoFranja("desconocida"))
    }
}
