// The window-insets role of DispatchingHandler written for another version of the app: no caller in this
// tree constructs kinds 21, 22 or a popup-view DispatchingHandler; kept out of the build (README).
package app.diary.net

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.base.BaseActivity
import app.base.BasePopupView
import emmo.diary.base.BaseBindingFragment

internal class DispatchingHandlerOtherVersion(val target: Any, val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            21 -> {
                val impl = insets
                val systemInsets = impl.getInsets(519)
                val bottom = impl.getInsets(8).bottom
                val activity = target as BaseActivity<*, *>
                // The bottom inset is stored before the callback, so the callback already sees the
                // new value.
                activity.bottomInset = bottom
                activity.applyInsets(bottom, systemInsets)
            }

            22 -> {
                val impl = insets
                val systemInsets = impl.getInsets(519)
                val bottom = impl.getInsets(8).bottom
                (target as BaseBindingFragment<*, *>).onInsetsChanged(bottom, systemInsets)
            }

            else -> {
                val popupView = target as BasePopupView
                // The insets are kept, so they can be applied again later.
                popupView.lastInsets = insets
                popupView.applyLastInsets()
            }
        }
        // The insets are returned unchanged, so they keep passing to other views.
        return insets
    }
}
