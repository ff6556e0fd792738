package app.task2

import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlin.jvm.internal.Ref

/**
 * Small task chosen by [kind]. 1: the exit ad of the diary editor has ended; the loading view goes
 * and the editor closes through onDone when the ad was shown or skipped, else the exit is
 * called off so the user can try again.
 */
class AppTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> {
                val activity = second as DiaryEditActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.dismissLoading()
                if ((first as Ref.BooleanRef).element || (third as Ref.BooleanRef).element) {
                    (fourth as () -> Any?).invoke()
                } else {
                    activity.isExiting = false
                }
            }
            else -> throw IllegalStateException("no task for kind $kind")
        }
    }
}
