package app.world

import app.util.ArrayUtils
import emmo.diary.app.R

/**
 * Callbacks of the profile screen; kind 1 follows a tip that went through: says it was sent and reloads the profile.
 */
class ProfileCallback(private val fragment: ProfileFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            ArrayUtils.showToast(fragment.mContext, R.string.toast_tip_sent)
            fragment.initObserver()
        }
    }
}
