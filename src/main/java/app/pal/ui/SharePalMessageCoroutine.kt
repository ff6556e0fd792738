/*
 * Builds a letter intent from the detail screen's subtitle view and opens it in a share chooser.
 * Whether this succeeds, fails or is cancelled, the loading overlay is hidden and isLoaded is
 * reset.
 */
package app.pal.ui

import android.content.Intent
import android.view.View
import app.diary.media.NoticeRouter
import app.util.ArrayUtils
import choreographer.FrameDispatcher
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalMessageDetailActivity
import java.util.concurrent.CancellationException

suspend fun sharePalMessageCoroutine(activity: PalMessageDetailActivity) {
    try {
        // Wait two frames before the paper view is turned into the share intent
        FrameDispatcher.awaitFrame()
        FrameDispatcher.awaitFrame()

        val intent = NoticeRouter.createLetterIntent(activity, activity.binding.textviewSubtitle)
        activity.startActivity(
            Intent.createChooser(intent, activity.getString(R.string.share_page_label_2))
        )
    } catch (ex: Exception) {
        // Cancellation is rethrown so the coroutine ends normally, with no error toast. The
        // finally block still runs.
        if (ex is CancellationException) throw ex
        ArrayUtils.showToast(activity, activity.getString(R.string.network_error))
    } finally {
        activity.binding.run {
            view2.hide()
            layoutLoading.visibility = View.GONE
        }

        // Reset last, so the detail action can start another share.
        activity.isLoaded = false
    }
}
