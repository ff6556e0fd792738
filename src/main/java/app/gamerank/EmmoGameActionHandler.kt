/*
 * Acts as a single function object for EmmoGameActivity whose action is picked by kind. Kind 0
 * starts the exit sequence and kind 1 finishes the activity. Kind 2 returns the GameType named by
 * the "game" intent extra, and kind 3 returns the local game preferences. Any other kind pauses
 * the web view.
 */
package app.gamerank

import app.dispatch.DispatchTask
import emmo.diary.app.activity.game.EmmoGameActivity
import android.content.Context

internal class EmmoGameActionHandler(
    private val activity: EmmoGameActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // The exiting flag makes repeated exit requests run the sequence only once.
            if (!activity.exiting) {
                activity.exiting = true
                activity.updateControls()
                // Ask the game to save its progress; kind 1 finishes the activity once the script has run.
                activity.evaluateScript("window.EMMONativeGame?.saveProgress?.()", EmmoGameActionHandler(activity, 1))
                // Posted on the root view 400 ms later, whether or not the script callback has
                // run.
                activity.bindingHolder.binding.root.postDelayed(DispatchTask(activity, 18), 400L)
            }
            Unit
        }
        1 -> {
            if (!activity.destroyed) activity.finish()
            Unit
        }
        // A missing or unknown extra resolves to MERGE.
        2 -> GameType.entries.firstOrNull { it.name == activity.intent.getStringExtra("game") } ?: GameType.MERGE
        3 -> activity.getSharedPreferences("emmo.games.local.v1", Context.MODE_PRIVATE)
        else -> {
            // Pauses only while the activity is not resumed, so a resume that came first is not
            // undone.
            if (!activity.resumed && !activity.destroyed) activity.bindingHolder.binding.webView.onPause()
            Unit
        }
    }
}
