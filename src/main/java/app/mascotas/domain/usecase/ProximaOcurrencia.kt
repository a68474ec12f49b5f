package app.mascotas.domain.usecase

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlin.random.Random

/**
 * Calcula la próxima ocurrencia (fecha + hora) de una rutina según su frecuencia.
 * Pura y sin dependencias de Android.
 */
object ProximaOcurrencia {

    // Valores de frecuencia guardados en la base de datos.
    const val DIARIA = "DIARIA"
    const val SEMANAL = "SEMANAL"
    const val CADA_X_DIAS = "CADA_X_DIAS"

    /**
     * Próxima ocurrencia posterior a [ahora]: se prueban hasta tres fechas candidatas y,
     * si ninguna sirve, se devuelve la siguiente a [hora].
     *  - DIARIA      -> cada día.
     *  - SEMANAL     -> el día de la semana guardado [diaSemana].
     *  - CADA_X_DIAS -> el primer día posible desde [fechaInicio] (o hoy) si aún no ha pasado;
     *                   si ya pasó, el siguiente día válido según el intervalo.
     * Con [franja] la hora es aleatoria dentro de ella; si no, se usa [hora].
     */
    fun siguiente(
        frecuencia: String,
        hora: String,
        diaSemana: Int?,
        intervaloDias: Int,
        fechaInicio: Long?,
        franja: String?,
        ahora: ZonedDateTime,
        random: Random = Random.Default
    ): ZonedDateTime {
        val zona = ahora.zone
        // An unknown frequency is treated as daily.
        val paso = when (frecuencia) {
            SEMANAL -> 7L
            // An interval of zero or a negative interval becomes one day.
            CADA_X_DIAS -> intervaloDias.coerceAtLeast(1).toLong()
            else -> 1L // DIARIA
        }
        var fecha = primeraFecha(frecuencia, diaSemana, paso, fechaInicio, ahora.toLocalDate(), zona)

        val partes = hora.split(":")
        // coerceIn evita HH/MM fuera de rango corrompido (p. ej. "25:70" o negativos).
        val h = (partes.getOrNull(0)?.toIntOrNull() ?: 8).coerceIn(0, 23)
        val m = (partes.getOrNull(1)?.toIntOrNull() ?: 0).coerceIn(0, 59)

        repeat(3) {
            // Con franja -> hora en punto aleatoria dentro de su rango; si no, la [hora] elegida.
            val horaLocal = if (franja != null) {
                val (desde, hasta) = rangoFranja(franja)
                // nextInt excludes hasta, so TARDE (12 to 17) draws 12..16, never 17. Each attempt
                // draws a new hour.
                LocalTime.of(random.nextInt(desde, hasta), 0)
            } else {
                LocalTime.of(h, m)
            }
            val candidato = ZonedDateTime.of(fecha, horaLocal, zona)
            // The test is strict, so a candidate equal to ahora is skipped.
            if (candidato.isAfter(ahora)) return candidato
            fecha = fecha.plusDays(paso)
        }
        // The date is now at least three days past today, so this is always after ahora. The fixed
        // hora is used even when a franja is set.
        return ZonedDateTime.of(fecha, LocalTime.of(h, m), zona)
    }

    /** Primera fecha candidata a partir de [hoy] según la frecuencia (aún no considera la hora). */
    private fun primeraFecha(
        frecuencia: String, diaSemana: Int?, paso: Long, fechaInicio: Long?, hoy: LocalDate, zona: ZoneId
    ): LocalDate = when (frecuencia) {
        // diaSemana is ISO (1 = Monday … 7 = Sunday). nextOrSame allows today, and null means
        // today.
        SEMANAL -> hoy.with(TemporalAdjusters.nextOrSame(DayOfWeek.of((diaSemana ?: hoy.dayOfWeek.value).coerceIn(1, 7))))
        CADA_X_DIAS -> {
            val inicio = fechaInicio?.let { Instant.ofEpochMilli(it).atZone(zona).toLocalDate() } ?: hoy
            if (!inicio.isBefore(hoy)) inicio
            else inicio.plusDays(((ChronoUnit.DAYS.between(inicio, hoy) + paso - 1) / paso) * paso) // siguiente día válido ≥ hoy
        }
        else -> hoy // DIARIA
    }

    /** Franja horaria -> rango de horas (desde, hasta) para el sorteo. */
    fun rangoFranja(franja: String): Pair<Int, Int> = when (franja) {
        "MADRUGADA" -> 0 to 5
        "MANANA" -> 6 to 11
        "TARDE" -> 12 to 17
        "NOCHE" -> 18 to 23
        else -> 6 to 11
    }
}
