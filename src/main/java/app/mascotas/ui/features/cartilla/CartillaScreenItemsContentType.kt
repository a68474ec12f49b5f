package app.mascotas.ui.features.cartilla

import app.mascotas.data.local.entities.DocumentoCartillaEntity

// contentType del item en la posición `index`: aplica `contentType` al elemento de `items`.
internal class CartillaScreenItemsContentType(
    private val contentType: (DocumentoCartillaEntity) -> Any?,
    private val items: List<DocumentoCartillaEntity>,
) : Function1<Int, Any?> {
    /**
     * Items whose content types are equal can reuse each other's composition. The index must lie
     * within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
