package app.world.flower

import app.binding.ItemCardBinding2
import emmo.diary.app.activity.world.ShareUserCardActivity

/**
 * Share user card: kind 0 gives the shown user's id, kind 1 inflates the card into the page,
 * kind 2 is the page's close.
 */
class ShareUserCardLambda(private val activity: ShareUserCardActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.viewModel.profile.userId
        1 -> ItemCardBinding2.inflate(activity.layoutInflater, activity.bindingHolder.binding.frameContent, true)
        else -> activity.finish()
    }
}
