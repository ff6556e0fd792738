package callback

/** A list's row-button callback before its screen sets one (kinds 21 and 22): a tap does nothing. */
class DefaultItemCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) = Unit
}
