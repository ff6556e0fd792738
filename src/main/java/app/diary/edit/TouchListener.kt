package app.diary.edit

import android.view.MotionEvent
import android.view.View
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.pal.PalWorldActivity

// Touch listener shared by several screens; [kind] selects the behaviour.
class TouchListener(
    val target: Any,
    val kind: Int
) : View.OnTouchListener {

    /**
     * Every kind returns false except kind 1, which passes on the selected item's result, so the
     * view's own handling still runs.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // SearchDiaryActivity
                ActivityNavigator.hideKeyboard(target as SearchDiaryActivity)
                return false
            }
            1 -> {
                // PalWorldActivity - forward the touch to the selected item's view
                val activity = target as PalWorldActivity
                // No selection, or no data or view for the id, leaves the touch unconsumed.
                val id = activity.selectedPalId ?: return false
                val item = activity.itemStates[id] ?: return false
                val imageView = activity.pageViews[id] ?: return false
                return activity.onItemTouch(imageView, event, item)
            }
            // The former default (Material's exposed-dropdown end-icon touch) is a library internal: TouchListenerLibraryInternals.kt.
            else -> return false
        }
    }
}
