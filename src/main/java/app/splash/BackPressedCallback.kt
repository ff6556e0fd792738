package app.splash

import androidx.activity.OnBackPressedCallback

/**
 * A back callback that, while enabled, swallows the back press. Kind 4: the flower editor turns it
 * on while a save is running, so the screen cannot be left half-saved.
 */
class BackPressedCallback(enabled: Boolean, private val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = Unit
}
