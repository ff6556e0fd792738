package app.world.flower

/**
 * Stateless callback a screen puts in place before it sets the real one (the kind only tells the
 * sites apart); running it does nothing.
 */
class ServiceFactory(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
