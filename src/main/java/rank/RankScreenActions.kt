package rank

import android.app.AlertDialog
import app.gamerank.GameType
import emmo.diary.app.R
import emmo.diary.app.activity.game.GameRankActivity

/** Which game's weekly rank the screen shows, from the intent's "game" extra (MERGE when missing). */
class GameRankArgs(val game: GameType) {
    val nameRes: Int
        get() = when (game) {
            GameType.MERGE -> R.string.game_name_merge
            GameType.JUMP -> R.string.game_name_jump
            GameType.FLY -> R.string.game_name_fly
        }

    fun rankKey(): String = game.getGameCode()
}

/**
 * The rank screen's arguments and title-bar actions, chosen by [kind]: 0 reads the arguments,
 * 1 closes the screen, 2 shows the rules. Every kind answers the screen's arguments.
 */
class RankScreenActions(val activity: GameRankActivity, val kind: Int) : () -> GameRankArgs {
    override fun invoke(): GameRankArgs {
        when (kind) {
            0 -> {
                val name = activity.intent.getStringExtra("game")
                return GameRankArgs(GameType.entries.firstOrNull { it.name == name } ?: GameType.MERGE)
            }
            1 -> activity.finish()
            2 -> AlertDialog.Builder(activity)
                .setTitle(R.string.game_rules)
                .setMessage(R.string.game_rank_rules)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        return activity.args
    }
}
