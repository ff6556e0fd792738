// Branches of CallbackDispatcher written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.diary.ui

import androidx.lifecycle.viewModelScope
import app.world.BindingCallback
import kotlinx.coroutines.launch
import app.binding.SearchScreenBinding
import databinding.ListDialogBinding
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import emmo.diary.app.view.dialog.PagedListDialog
import viewmodels.FriendSearchTask
import android.view.View
import databinding.PanelBinding
import units.PixelConverter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Runs only for kind 10; first must be a WorldSearchFriendActivity and second a
 * SearchScreenBinding, or the casts throw ClassCastException.
 */
internal fun CallbackDispatcher.otherVersionLoadMoreKind10(layout: RefreshLayout) {
    when (kind) {
            10 -> {
                val viewModel = (first as WorldSearchFriendActivity).viewModel
                val callback = BindingCallback(second as SearchScreenBinding, 21)
                // Launching in viewModelScope ties the search to the view model, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(block = FriendSearchTask(viewModel, callback, null))
            }
    }
}

internal fun CallbackDispatcher.otherVersionLoadMoreElse(layout: RefreshLayout) {
    when (kind) {
            else -> {
                val dialog = first as PagedListDialog
                // A load starts only while the dialog reports more pages; otherwise the refresh
                // view is told to finish loading, so its load-more state does not wait.
                if (dialog.hasMore) {
                    dialog.loadMore()
                } else {
                    (second as ListDialogBinding).refreshView.finishLoading(true)
                }
            }
    }
}

// CallbackDispatcher as an OnApplyWindowInsetsListener: no caller in this tree installs it as one.
internal fun CallbackDispatcher.otherVersionInsets(): OnApplyWindowInsetsListener = object : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The bottom inset is added to the bottom padding below, so the content stays clear of
        // whatever covers the bottom edge.
        val bottom = insets.getInsets(519).bottom
        val root = (first as PanelBinding).contentView
        val converter = second as PixelConverter
        // Padding is set from fixed values on each call rather than added to the current padding,
        // so repeated inset dispatches do not pile up. If toPx(12) gives 36 and bottom is 48, the
        // bottom padding is 84.
        root.setPadding(converter.toPx(24), converter.toPx(12), converter.toPx(24), converter.toPx(12) + bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
