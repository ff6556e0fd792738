package listeners

/** Placeholder result callback for a notice action whose caller ignores the outcome. */
class ListenerCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
