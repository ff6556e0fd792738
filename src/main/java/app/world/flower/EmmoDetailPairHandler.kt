package app.world.flower

import android.view.View
import app.content.EmjDetailEntity
import emmo.diary.app.activity.world.EmmoDetailActivity

/** The follow button of the detail header: follows the emmo's author, or unfollows when already followed. */
class EmmoDetailPairHandler(private val activity: EmmoDetailActivity, private val kind: Int) : (View, EmjDetailEntity) -> Unit {
    override fun invoke(view: View, item: EmjDetailEntity) {
        if (item.userId.isBlank()) return
        activity.viewModel.toggleFollow(item.userId, item.isLink == "1")
    }
}
