package app.callback

/** Placeholder item callback held until the owner assigns its own: takes the item, does nothing. */
class IndexedCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}
