package app.world.flower

/** Completion callback with nothing left to do (the first comment load of the detail screen). */
class ClickHandler2(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
