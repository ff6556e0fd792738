/*
 * Dispatches button taps on the game screen by kind: back, open settings or restart (both as game
 * scripts), reload the page, or open the rank screen. Every branch returns Unit, which satisfies
 * the function type.
 */
package app.gamerank

import android.content.Intent
import android.view.View
import emmo.diary.app.activity.game.EmmoGameActivity
import emmo.diary.app.activity.game.GameRankActivity

internal class GameViewClickListener(
    private val activity: EmmoGameActivity,
    private val kind: Int,
) : (View) -> Any {
    override operator fun invoke(view: View): Any {
        when (kind) {
            0 -> activity.handleBackPressed()
            1 -> activity.evaluateScript("window.EMMONativeGame?.openSettings()", null)
            2 -> activity.evaluateScript("window.EMMONativeGame?.restart()", null)
            3 -> activity.loadGamePage()
            else -> if (!activity.openingRank && activity.gameLoaded && !activity.loadFailed) {
                // Set before starting the activity, so a second tap while it opens does nothing.
                activity.openingRank = true
                activity.updateControls()
                val game = activity.game
                activity.startActivity(Intent(activity, GameRankActivity::class.java).putExtra("game", game.name))
            }
        }
        return Unit
    }
}
