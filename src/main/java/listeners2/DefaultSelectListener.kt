package listeners2

/** Default selection listener of a picker dialog: takes the selection and does nothing until the owner sets its own. */
class DefaultSelectListener(private val kind: Int) : (Any) -> Unit {
    override fun invoke(selection: Any) {}
}
