package app.callback

/** Placeholder callback a screen holds until its owner assigns a real one: takes the value, does nothing. */
class DefaultResultProvider(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
