package app.mascotas.ui.features.detail

import java.util.Calendar

/**
 * Edad a partir de la fecha de nacimiento (epoch millis): años cumplidos, o meses si aún no
 * tiene un año.
 */
internal fun calcularEdad(fechaNacimiento: Long): String {
    val nacimiento = Calendar.getInstance().apply { timeInMillis = fechaNacimiento }
    val hoy = Calendar.getInstance()
    var meses = (hoy.get(Calendar.YEAR) - nacimiento.get(Calendar.YEAR)) * 12 +
        (hoy.get(Calendar.MONTH) - nacimiento.get(Calendar.MONTH))
    if (hoy.get(Calendar.DAY_OF_MONTH) < nacimiento.get(Calendar.DAY_OF_MONTH)) meses--
    if (meses < 0) meses = 0
    val anios = meses / 12
    return when {
        anios >= 1 -> if (anios == 1) "1 año" else "$anios años"
        else -> if (meses == 1) "1 mes" else "$meses meses"
    }
}
