package tasks

import android.view.ViewGroup
import main.DiaryPopupCallback
import popup.DiaryListDialog

/** Closes the saved-diary card: fades it out, takes it off the screen, then runs [onDismiss] and [onDone]. */
class DelayedPopupAction(
    private val onDismiss: DiaryPopupCallback,
    private val popup: DiaryListDialog,
    private val onDone: () -> Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        popup.animate().alpha(0f).setDuration(300L).withEndAction {
            (popup.parent as? ViewGroup)?.removeView(popup)
            onDismiss()
            onDone()
        }.start()
    }
}
