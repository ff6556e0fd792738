package listeners2

/** Placeholder result callback for a notice action whose caller ignores the outcome. */
class ToggleCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
