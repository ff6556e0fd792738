/*
 * Kind 0 opens an MBTI dialog, preset to the current user's type when one exists, and hands the
 * selection to a new handler of kind 1. Any other kind casts its argument to MbtiType and passes
 * it to the view model's updateMbti.
 */
package app.world.flower

import app.diary.media.UserSessionManager
import app.net.result.MbtiType
import emmo.diary.app.activity.world.WorldMyMbtiActivity
import emmo.diary.app.view.dialog.MbtiDialog

class MyMbtiHandler(
    private val activity: WorldMyMbtiActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val dialog = MbtiDialog(activity)
                val mbti = UserSessionManager.currentUser.mbti
                if (mbti != null) {
                    dialog.setDefaultMbti(mbti)
                }
                dialog.onMbtiSelect = MyMbtiHandler(activity, 1)
                dialog.show()
            }

            else -> {
                val type = it as MbtiType
                activity.viewModel.updateMbti(type, RefreshListener(activity, 2))
            }
        }
    }
}
