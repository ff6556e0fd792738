// Branches of ActionTask written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package ads

import androidx.lifecycle.viewModelScope
import app.base.BeautyDialogView
import app.callbacks.ActionCallback
import app.comment.ui.CommentListFragment
import androidx.core.content.ContextCompat
import app.content.CommentRecord
import coroutines.CoroutineLauncher
import app.diary.ui.BlendMode
import app.sync2.FeedViewModel
import app.sync2.PendingRequestJob
import android.content.Context
import app.util2.AppUtils
import emmo.diary.app.R
import text.StringUtils

/**
 * The when always takes its single branch: the MediaLayout's mediaPickerClick flag is cleared
 * before the optional callback in second runs, and a null second is skipped.
 */
internal fun ActionTask.otherVersionKind0(): Any? {
    when (0) {
            0 -> {
                (first as MediaLayout).mediaPickerClick = false
                (second as Function0<*>?)?.invoke()
                return Unit
            }
    }
    return Unit
}

/**
 * Same as kind 0, but second must be an ActionCallback; a null second fails the cast after the
 * flag is already cleared.
 */
internal fun ActionTask.otherVersionKind1(): Any? {
    when (1) {
            1 -> {
                (first as MediaLayout).mediaPickerClick = false
                (second as ActionCallback).invoke()
                return Unit
            }
    }
    return Unit
}

internal fun ActionTask.otherVersionKind2(): Any? {
    when (2) {
            2 -> {
                val view = first as BeautyDialogView<*>
                val contentColor = view.contentColor
                // Answers false only when the view has a content colour, is not animating colour,
                // and that colour differs from theme1 read through the context in second; every
                // other case, a matching colour included, falls through to the force-dark check.
                if (contentColor != null && !view.animateColor) {
                    val color = ContextCompat.getColor(second as Context, R.color.theme1)
                    if (contentColor != color) {
                        return false
                    }
                }
                return AppUtils.isForceDarkApplied(
                    view.contentView,
                    BlendMode.LIGHTEN,
                    true
                )
            }
    }
    return Unit
}

internal fun ActionTask.otherVersionKind15(): Any? {
    when (15) {
            15 -> {
                val feedViewModel = (first as CommentListFragment).replyTarget as FeedViewModel
                val commentId = (second as CommentRecord).commentId
                // selectedIds.add returns false for an id already present, so each non-empty
                // comment id launches PendingRequestJob in the view model's scope only the first
                // time; null or empty ids launch nothing.
                if (!StringUtils.isNullOrEmpty(commentId) &&
                    feedViewModel.selectedIds.add(commentId)
                ) {
                    CoroutineLauncher.launch(
                        feedViewModel.viewModelScope, null, null,
                        PendingRequestJob(feedViewModel, commentId, null), 3
                    )
                }
                return Unit
            }
    }
    return Unit
}
