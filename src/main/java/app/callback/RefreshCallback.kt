package app.callback

/** Placeholder done-callback for a list load whose caller has nothing to do afterwards. */
class RefreshCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
