/*
 * Maps a list index to the content type of the item there.
 */
package app.mascotas.ui.features.detail

private class ItemContentTypeProvider(
    private val items: List<Any>,
    private val contentType: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
