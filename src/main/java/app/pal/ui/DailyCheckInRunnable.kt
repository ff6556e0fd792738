/*
 * Clears the shared pending flag and dismisses the activity's loading state, so when several of
 * these share one flag only the first to run dismisses it; every kind behaves the same.
 */
package app.pal.ui

import emmo.diary.app.activity.pal.DailyCheckInActivity
import kotlin.jvm.internal.Ref

/**
 * 只在第一次调用时关闭加载状态。
 */
class DailyCheckInRunnable(
    val pending: Ref.BooleanRef,
    val activity: DailyCheckInActivity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                if (pending.element) {
                    pending.element = false
                    activity.dismissLoading()
                }
            }

            else -> {
                if (pending.element) {
                    pending.element = false
                    activity.dismissLoading()
                }
            }
        }
    }
}
