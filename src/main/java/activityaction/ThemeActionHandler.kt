/*
 * Mode 0 finishes the theme activity when called with a View; any other mode shows its value,
 * which may be null, as a toast.
 */
package activityaction

import android.view.View
import emmo.diary.app.activity.setting.ThemeActivity
import app.util.ArrayUtils

class ThemeActionHandler(
    val activity: ThemeActivity,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
        0 -> {
            val view = value as View
            activity.finish()
        }
        else -> {
            val message = value as String?
            ArrayUtils.showToast(activity, message)
        }
        }
    }
}
