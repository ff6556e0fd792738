package action

/** A list's header action before its screen sets one (kind 27): a tap does nothing. */
class DefaultItemAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
