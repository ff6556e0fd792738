package app.world.flower

import emmo.diary.app.activity.world.EmmoDetailActivity

/** The follow button of the detail header (user id, follow flag): follows the emmo's author, or unfollows when already followed. */
class EmmoDetailPairHandler(private val activity: EmmoDetailActivity, private val kind: Int) : (String, String?) -> Unit {
    override fun invoke(userId: String, isLink: String?) {
        if (userId.isBlank()) return
        activity.viewModel.toggleFollow(userId, isLink == "1")
    }
}
