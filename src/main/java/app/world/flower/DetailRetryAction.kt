package app.world.flower

import emmo.diary.app.activity.world.EmmoDetailActivity
import kotlin.jvm.internal.Ref

/**
 * Ad callbacks of the emmo detail's unlock: whichever runs first ends the loading state shared
 * through [loading]; kind 2 (the ad failed) also tells the user.
 */
class DetailRetryAction(private val loading: Ref.BooleanRef, private val activity: EmmoDetailActivity, private val kind: Int) : () -> Unit {

    /** The ad closed before it was rewarded. */
    constructor(activity: EmmoDetailActivity, loading: Ref.BooleanRef) : this(loading, activity, 1)

    override fun invoke() {
        if (loading.element) {
            loading.element = false
            activity.dismissLoading()
        }
        if (kind == 2) EmmoDetailActionHandler(activity, 8)()
    }
}
