package app.world.flower

import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.world.EmmoDetailActivity

/** Results of the detail screen's comment requests: kind 10 a like (rows redrawn), else a delete (toast on failure). */
class EmmoDetailClickHandler(private val activity: EmmoDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 10) {
            activity.feedAdapter.notifyDataSetChanged()
        } else if (value != true) {
            ArrayUtils.showToast(activity, activity.getString(R.string.toast_operation_failed))
        }
    }
}
