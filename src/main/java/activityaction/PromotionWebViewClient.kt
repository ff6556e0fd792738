/*
 * Keeps the promotion web view on http and https pages and sends main-frame load failures, with
 * the failing URL, to MembershipPromotionActivity.onPageStarted. It resets the activity's load
 * state when navigation reaches a different page. When a page finishes while the activity is not
 * loading, it samples the page background color and passes it, with the current load count, to
 * WebViewColorCallback.
 */
package activityaction

import emmo.diary.app.R
import android.graphics.Bitmap
import android.graphics.Color
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.pal.ui.WebViewColorCallback
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

// WebView client
internal class PromotionWebViewClient(
    private val activity: MembershipPromotionActivity
) : WebViewClient() {
    override fun onPageStarted(view: WebView, pageUrl: String, favicon: Bitmap?) {
        // Comparing without the fragment means a jump to page#section on the current page does not
        // reset the load state.
        if (activity.pageUrl != pageUrl.substringBefore('#'))
            activity.resetLoadState()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Subresource errors such as a failed image are ignored; only the main document counts as
        // a failed page.
        if(request.isForMainFrame)
            MembershipPromotionActivity.onPageStarted(activity, request.url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // OkHttp parses only http and https, so returning true cancels navigation to any other
        // scheme while the WebView loads the rest itself.
        return request.url.toString().toHttpUrlOrNull() == null // cancel unsupported protocols
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if(request.isForMainFrame) {
            MembershipPromotionActivity.onPageStarted(activity, request.url.toString())
        }
    }

    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String?, failingUrl: String?
    ) {
        // This older overload has no frame information; a missing failing URL falls back to the
        // view's current URL.
        MembershipPromotionActivity.onPageStarted(activity, failingUrl ?: view.url)
    }

    override fun onPageFinished(view: WebView, pageUrl: String) {
        if (!activity.loading) {
            val loadCount = activity.loadCount
            // Fetch background color when loading completes
            // Use default if empty
            val defaultColor = ContextCompat.getColor(activity, R.color.thumb_image_foreground)
            val red = Color.red(defaultColor)
            val green = Color.green(defaultColor)
            val blue = Color.blue(defaultColor)
            // The 1x1 canvas is painted with the default color, then html's and body's backgrounds
            // in turn; a transparent background leaves the color beneath, so the result is body's,
            // else html's, else the default, returned as an [r, g, b] array.
            val script = """
            (function() {
                var canvas = document.createElement('canvas');
                canvas.width = canvas.height = 1;
                var context = canvas.getContext('2d');
                context.fillStyle = 'rgb($red,$green,$blue)';
                context.fillRect(0, 0, 1, 1);
                [document.documentElement, document.body].forEach(function(element) {
                    if (!element) return;
                    context.fillStyle = getComputedStyle(element).backgroundColor;
                    context.fillRect(0, 0, 1, 1);
                });
                return Array.prototype.slice.call(context.getImageData(0, 0, 1, 1).data, 0, 3);
            })();
        """.trimIndent()
            view.evaluateJavascript(script,
                WebViewColorCallback(defaultColor, loadCount,
                    view, activity, pageUrl)
            )
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, urlString: String): Boolean {
        return urlString.toHttpUrlOrNull() == null
    }
}
