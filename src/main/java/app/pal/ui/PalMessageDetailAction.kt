/*
 * Click action for the message detail screen chosen by kind: kinds 0 and 1 close the activity, and
 * any other kind shows the loading overlay and starts sharing the message in the activity's
 * lifecycle scope.
 */
package app.pal.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import emmo.diary.app.activity.pal.PalMessageDetailActivity
import kotlinx.coroutines.launch

class PalMessageDetailAction(
    private val activity: PalMessageDetailActivity,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        val activity = this.activity

        when (kind) {
            0 -> activity.finish()
            1 -> activity.finish()
            else -> {
                // isLoaded blocks repeat taps from starting a second share.
                // sharePalMessageCoroutine resets it in its finally block.
                if (!activity.isLoaded) {
                    activity.isLoaded = true

                    with(activity.binding) {
                        layoutLoading.visibility = View.VISIBLE
                        view2.show(view2.showDelayMillis)
                    }

                    activity.lifecycleScope.launch {
                        sharePalMessageCoroutine(activity = activity)
                    }
                }
            }
        }
    }
}
