package app.world.flower

import emmo.diary.app.activity.world.EmmoDetailActivity
import kotlin.jvm.internal.Ref

/**
 * Callbacks of the detail screen's rewarded ad (see EmmoDetailActionHandler kind 4): kind 0 the ad
 * showed, kind 1 the reward was earned (then kind 6 runs), kind 2 the ad finished. Each hides the
 * loading dialog at most once, through the shared [loading] flag.
 */
class DetailRetryAction(
    private val loading: Ref.BooleanRef,
    private val activity: EmmoDetailActivity,
    private val kind: Int
) : () -> Unit {
    constructor(activity: EmmoDetailActivity, loading: Ref.BooleanRef) : this(loading, activity, 1)

    override fun invoke() {
        if (loading.element) {
            loading.element = false
            activity.dismissLoading()
        }
        if (kind == 1) EmmoDetailActionHandler(activity, 6).invoke()
    }
}
