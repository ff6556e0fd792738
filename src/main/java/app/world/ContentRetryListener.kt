package app.world

import android.content.Intent
import emmo.diary.app.activity.MainActivity

/** The publish button of the own, empty post list: opens the diary editor on the main screen. */
class ContentRetryListener(private val fragment: ContentListFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("app_widget_action", "app_widget_action_add")
        intent.putExtra("app_widget_add_time_milli", System.currentTimeMillis())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}
