package app.diary.ui

// Branches of ActionDispatcher written for another version of the app: no caller in this tree constructs
// these kinds (3); kept out of the build (README).

import app.gamerank.GameRankCard
import emmo.diary.base.BaseBindingActivity

internal fun ActionDispatcher.otherVersionKind3(value: Any?): Any? {
        when (mode) {
            3 -> {
                val gameRankCard = target as GameRankCard
                // Skips a second tap while the card is already dismissing. The text action runs
                // later through pendingAction, after dismiss.
                if (!gameRankCard.dismissing) {
                    val activity = extra as BaseBindingActivity<*, *>
                    val text = items as String
                    gameRankCard.pendingAction = DeferredAction(gameRankCard, activity, text, 5)
                    gameRankCard.dismiss()
                }
            }
        }
        return Unit
}
