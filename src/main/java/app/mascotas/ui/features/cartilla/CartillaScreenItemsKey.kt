package app.mascotas.ui.features.cartilla

import app.mascotas.data.local.entities.DocumentoCartillaEntity

// Clave del item en la posición `index`: aplica `key` al elemento de `items`.
internal class CartillaScreenItemsKey(
    private val key: (DocumentoCartillaEntity) -> Any,
    private val items: List<DocumentoCartillaEntity>,
) : Function1<Int, Any> {
    /**
     * Lazy layouts require keys unique within the list. An index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
