package app.diary.edit

// Branch of TouchListener that is a decompiled library internal (Material's exposed-dropdown end-icon touch handling). The app constructs TouchListener only with kind 0, so nothing of the app reaches it; the widget class it was written against is not in the tree, so this file stays on excluded-sources.txt.

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.widget.DropdownIconDelegate

internal fun TouchListener.onTouchLibraryInternals(v: View, event: MotionEvent): Boolean {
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
