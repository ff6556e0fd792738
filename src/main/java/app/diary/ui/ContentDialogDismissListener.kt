package app.diary.ui

import emmo.diary.app.activity.game.EmmoGameActivity

/** Dialog-closed callbacks, chosen by [kind]. 13: the game's dialog closed, so the page is visible again. */
class ContentDialogDismissListener(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13 -> {
                val activity = target as EmmoGameActivity
                activity.dialogShowing = false
                activity.updateNativeVisibility()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
