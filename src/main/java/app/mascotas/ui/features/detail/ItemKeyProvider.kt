/*
 * Maps a list index to the key computed for that item.
 */
package app.mascotas.ui.features.detail

private class ItemKeyProvider(
    private val items: List<Any>,
    private val key: (Any?) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
