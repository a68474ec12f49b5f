package app.mascotas.ui.features.cartilla

// contentType por defecto de items(): null para cualquier elemento.
internal class CartillaScreenItemsNullContentType : Function1<Any?, Nothing?> {
    /**
     * Returning null for every element puts all items under one shared content type.
     */
    override fun invoke(
        it: Any?,
    ): Nothing? = null
}
