package app.push.notice

import emmo.diary.app.activity.game.EmmoGameActivity

/**
 * Delayed checks of the game screen, chosen by [kind]. Kind 1 is the load timeout: if the page
 * loaded as [generation] has still not said "ready", the placeholder is shown instead.
 */
class NoticeRunnable(val target: Any, val generation: Int, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as EmmoGameActivity
                if (!activity.destroyed && activity.generation == generation && !activity.ready) activity.showPlaceholder()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
