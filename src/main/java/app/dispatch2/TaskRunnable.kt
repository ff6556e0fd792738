package app.dispatch2

import android.graphics.Rect
import emmo.diary.app.view.dialog.AudioDialog
import emmo.diary.app.activity.world.GuideWorldActivity
import emmo.diary.base.BaseBindingBubbleDialog

/** One Runnable for several posted tasks; kind picks what is done with target. */
class TaskRunnable(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // The decor is laid out by now, so the status bar height read at construction is
            // taken again from the visible frame.
            1 -> {
                val dialog = target as BaseBindingBubbleDialog<*>
                val rect = Rect()
                dialog.activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                dialog.statusBarHeight = rect.top
            }
            // The recording time limit is reached.
            16 -> AudioDialog.finishRecording(target as AudioDialog)
            // The guide screen is laid out: its intro starts.
            11 -> (target as GuideWorldActivity).startGuide()
        }
    }
}
