package app.world

import app.sync2.FeatureViewModel

/** Runs after a block or unblock on the profile went through: the profile's user is loaded again. */
class ProfileResultCallback(private val fragment: ProfileFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (fragment.view != null) FeatureViewModel.triggerRefresh(fragment.viewModel)
    }
}
