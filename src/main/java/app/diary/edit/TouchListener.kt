package app.diary.edit

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.reflect.ActivityNavigator
import app.widget.DropdownIconDelegate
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
                val id = activity.selectedItemId ?: return false
                val item = activity.placedItems[id] ?: return false
                val imageView = activity.itemViews[id] ?: return false
                return activity.onItemTouch(imageView, event, item)
            }
            else -> {
                // Toggle the dropdown when the touch ends; the dirty flag is cleared
                // unless the last toggle happened within 300 ms
                val editWidget = target as DropdownIconDelegate
                if (event.action == MotionEvent.ACTION_UP) {
                    // Example: activated at 1000, released at 1200 gives 200, so the flag stays
                    // true; at 1400 it is cleared. A negative delta also clears it.
                    val delta = SystemClock.uptimeMillis() - editWidget.dropdownActivatedAt
                    if (delta !in 0..300) editWidget.dropdownDirty = false
                    editWidget.toggleDropdown()
                    // Set after the toggle, so toggleDropdown sees the value from before this
                    // touch.
                    editWidget.dropdownDirty = true
                    editWidget.dropdownActivatedAt = SystemClock.uptimeMillis()
                }
                return false
            }
        }
    }
}
