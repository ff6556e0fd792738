package app.pal.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import app.AppBootstrap
import app.diary.media.UrlUtils
import emmo.diary.app.activity.pal.ActivityWebActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/**
 * Callback for a "pal" task.
 *
 * @property action identifies the operation for this instance.
 * @property activity owning activity.
 */
internal class ActivityWebCallback(
    private val activity: ActivityWebActivity,
    private val action: Int,
) : ActivityResultCallback<ActivityResult>, WebViewCompat.WebMessageListener {
    /**
     * Handle the activity result.
     *
     * @param result result returned by the launched activity.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (action == 0) {
            // pending is cleared for any result code. Only OK passes the result up and closes the
            // activity.
            activity.pending =
                false
            if (result.resultCode ==
                Activity.RESULT_OK
            ) {
                activity.setResult(
                    Activity.RESULT_OK,
                )
                activity.finish()
            }
        } else {
            // The share wait completes with true only on OK. With no job set, the result is
            // dropped.
            activity.shareJob?.complete(result.resultCode == Activity.RESULT_OK)
        }
    }

    /**
     * Handle a message posted from the web page JavaScript.
     *
     * @param view web view that posted the message.
     * @param message web message compatibility object.
     * @param sourceOrigin origin URI of the message source.
     * @param isMainFrame whether the message came from the main frame.
     * @param replyProxy proxy used to post replies back to the page.
     */
    override fun onPostMessage(
        view: android.webkit.WebView,
        message: androidx.webkit.WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: androidx.webkit.JavaScriptReplyProxy,
    ) {
        // Accept messages only from the expected origin and main frame
        if (activity.destroyed || activity.isFinishing || !isMainFrame) return
        // trimEnd removes every trailing slash, so the origin matches with or without one.
        if (sourceOrigin.toString().trimEnd('/') != "https://www.diary.example") return
        // The page URL must lie under the configured root URL
        if (!UrlUtils.isUrlWithinRoot(view.url, activity.rootUrl.value)) return
        // Messages with no data or longer than 16384 characters are dropped before parsing.
        val data =
            message.data
                ?.takeIf { it.length <= 16384 }
                ?: return
        // Malformed JSON or a top level that is not an object is dropped instead of thrown.
        val json =
            runCatching { AppBootstrap.json.parseToJsonElement(data) as? JsonObject }.getOrNull()
                ?: return
        // Request ids must be 1 to 200 characters long, since they key pendingCallbacks.
        val requestId =
            ActivityWebActivity.getStringParam(json, "requestId")
                ?.takeIf { it.length in 1..200 }
                ?: return
        // Duplicate ids are refused, and at most 64 requests can be pending at once.
        if (activity.pendingCallbacks.containsKey(requestId) ||
            activity.pendingCallbacks.size >=
            64
        ) {
            return
        }
        // The generation is captured when the message arrives and is passed along with the
        // request.
        val generation = activity.generation
        // The job is started lazily so it is stored under its id before any of its code runs.
        val job =
            activity.lifecycleScope.launch(start = CoroutineStart.LAZY) {
                activity.handleWebMessage(
                    requestId,
                    json,
                    generation,
                )
            }
        activity.pendingCallbacks[requestId] =
            job
        job.start()
    }
}
