package app.world

/**
 * Callbacks of the profile screen; kind 1 follows a tip that went through and reloads the profile.
 */
class ProfileCallback(private val fragment: ProfileFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) fragment.initObserver()
    }
}
