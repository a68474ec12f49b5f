/*
 * Content-type function that returns null for every item given.
 */
package app.mascotas.ui.features.detail

private object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
