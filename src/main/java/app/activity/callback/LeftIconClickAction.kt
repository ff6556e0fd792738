package app.activity.callback

import android.app.Activity

/** A title bar's left icon, chosen by [kind]; 2 closes the profile editor. */
class LeftIconClickAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> activity.finish()
            else -> throw IllegalStateException("no left icon action for kind $kind")
        }
    }
}
