package backpress

import androidx.activity.OnBackPressedCallback

/**
 * Back handling of a screen while it is busy (kind 3: the sticker editor while a task runs).
 * While enabled, back is swallowed so the screen stays until its task ends.
 */
class BackPressCallback(enabled: Boolean, val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}

    /** Switches the back blocking on or off (the editor's loading state). */
    fun c(enabled: Boolean) {
        isEnabled = enabled
    }
}
