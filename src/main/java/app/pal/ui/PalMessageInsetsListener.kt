/*
 * Acts as the message screen's inset listener, padding the root at top and bottom by the reported
 * insets. It also serves as an activity result callback that asks the view model to refresh
 * whenever a launched activity returns, whatever the result code.
 */
package app.pal.ui

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import emmo.diary.app.activity.pal.PalMessageActivity

internal class PalMessageInsetsListener(
    private val activity: PalMessageActivity
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.viewModel.requestRefresh(true)
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val windowInsets = insets
        val systemBars = windowInsets.getInsets(519)
        activity.binding.root.applyTopPaddingInset(systemBars)
        activity.binding.root.applyBottomPaddingInset(systemBars)
        // The insets are returned as received, not consumed.
        return windowInsets
    }
}
