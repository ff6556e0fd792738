package tasks

import android.view.View
import emmo.diary.app.activity.MainActivity

/** End of the "today" button fade: a button faded out is gone. */
class ViewEndAction(private val kind: Int, private val view: View, private val activity: MainActivity) : Runnable {
    override fun run() {
        if (!activity.todayButtonShown) view.visibility = View.GONE
    }
}
