package app.mascotas.ui.features.cartilla

import app.mascotas.data.local.entities.CartillaEntity
import app.mascotas.data.local.entities.DocumentoCartillaEntity
import app.mascotas.data.local.entities.MascotaEntity
import app.mascotas.data.local.entities.TratamientoEntity

/**
 * Estado de la pantalla de la cartilla: la mascota, su cartilla, sus [tratamientos] y sus
 * [documentos].
 */
data class CartillaUiState(
    val mascota: MascotaEntity? = null,
    val cartilla: CartillaEntity? = null,
    val tratamientos: List<TratamientoEntity> = emptyList(),
    val documentos: List<DocumentoCartillaEntity> = emptyList(),
    val isLoading: Boolean = true,
)
