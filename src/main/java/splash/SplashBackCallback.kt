package splash

import androidx.activity.OnBackPressedCallback

/**
 * Back handler of a splash page: while enabled it takes the back press and does nothing, so the
 * page stays until it closes itself.
 */
class SplashBackCallback(enabled: Boolean, val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
