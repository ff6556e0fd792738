/*
 * A single WebViewClient shared by three screens, with kind choosing the behaviour and the type
 * that owner is cast to. Kind 0 serves the game page from memory and blocks all navigation. Kind 1
 * keeps an ActivityWebActivity on the origin of its start URL and samples the page colour. Other
 * kinds keep a FirstRechargeActivity on trusted URLs and install a close bridge. A kind paired
 * with the wrong owner type throws a ClassCastException.
 */
package app.gamerank

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.diary.media.UrlUtils
import app.pal.ui.WebViewColorCallback
import emmo.diary.app.activity.game.EmmoGameActivity
import emmo.diary.app.activity.pal.ActivityWebActivity
import emmo.diary.app.activity.pal.FirstRechargeActivity
import java.io.ByteArrayInputStream
import emmo.diary.app.R

internal class MultiWebViewClient(
    private val owner: BaseActivity<*, *>,
    private val kind: Int,
) : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = when (kind) {
        0 -> {
            val url = request.url.toString()
            val activity = owner as EmmoGameActivity
            // Only the game page and its music asset are served; every other request is refused.
            if (url == activity.buildGameUrl()) {
                val html = activity.htmlBytes
                // The policy allows only inline scripts and styles plus data: images and media,
                // and blocks all network connections and frames. no-store prevents caching.
                val headers = mapOf(
                    "Content-Security-Policy" to "default-src 'none'; script-src 'unsafe-inline'; style-src 'unsafe-inline'; img-src data:; media-src 'self' data:; connect-src 'none'; frame-src 'none'; object-src 'none'; base-uri 'none'",
                    "Cache-Control" to "no-store",
                )
                WebResourceResponse("text/html", "UTF-8", 200, "OK", headers, ByteArrayInputStream(html))
            } else {
                // MERGE uses one track, and every other game uses the other.
                val audioFile = if (activity.game == GameType.MERGE) "happy-emmo-piano.m4a" else "pal-pop-piano.m4a"
                if (url == "https://games.app.example/$audioFile") {
                    // Streams straight from the app assets. A missing file makes open throw.
                    WebResourceResponse("audio/mp4", null, activity.assets.open("games/$audioFile"))
                } else {
                    // Every other URL gets an empty 403 response, so the page cannot reach the
                    // network.
                    WebResourceResponse("text/plain", "UTF-8", 403, "Forbidden", emptyMap(), ByteArrayInputStream(ByteArray(0)))
                }
            }
        }
        else -> super.shouldInterceptRequest(view, request)
    }

    /**
     * Kind 1 blocks subframe navigations and leaves main-frame ones to handleNavigation. Other
     * kinds block any URL that is not trusted.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = when (kind) {
        0 -> true
        1 -> if (!request.isForMainFrame) {
            true
        } else {
            (owner as ActivityWebActivity).handleNavigation(request.url.toString(), request.hasGesture())
        }
        else -> {
            val activity = owner as FirstRechargeActivity
            if (request.url.toString() == "emmo-first-recharge://close") {
                // Closes only for main-frame requests made while the page shown is trusted. The
                // close URL itself is always swallowed.
                if (request.isForMainFrame && FirstRechargeActivity.isTrustedUrl(activity, view.url)) activity.finish()
                true
            } else {
                !FirstRechargeActivity.isTrustedUrl(activity, request.url.toString())
            }
        }
    }

    /**
     * Older overload with no frame or gesture data: kind 1 reports no gesture, and the close check
     * skips the main-frame test.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = when (kind) {
        0 -> true
        1 -> (owner as ActivityWebActivity).handleNavigation(url, false)
        else -> {
            val activity = owner as FirstRechargeActivity
            if (url == "emmo-first-recharge://close") {
                if (FirstRechargeActivity.isTrustedUrl(activity, view.url)) activity.finish()
                true
            } else {
                !FirstRechargeActivity.isTrustedUrl(activity, url)
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            0 -> {
                val activity = owner as EmmoGameActivity
                // Only the game URL counts as loaded, and not after the activity is destroyed.
                if (url == activity.buildGameUrl() && !activity.destroyed) {
                    activity.onGamePageLoaded()
                    activity.updateControls()
                }
            }
            1 -> {
                val activity = owner as ActivityWebActivity
                if (UrlUtils.isSameOrigin(url, activity.startUrl())) {
                    // Reads the counter that onPageStarted increments and passes it to the
                    // callback for this load.
                    val loadCount = activity.pageLoadCount
                    val color = ContextCompat.getColor(activity, R.color.multi_web_view_client_color)
                    val red = Color.red(color)
                    val green = Color.green(color)
                    val blue = Color.blue(color)
                    // Sample the page background colour, falling back to the app colour.
                    view.evaluateJavascript(
                        """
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
        """.trimIndent(),
                        WebViewColorCallback(activity, loadCount, view, url, color),
                    )
                }
            }
            else -> {
                val activity = owner as FirstRechargeActivity
                // The bridge goes in only when both the finished URL and the current view URL are
                // trusted. Its closeWebView navigates to the close URL, which
                // shouldOverrideUrlLoading handles.
                if (FirstRechargeActivity.isTrustedUrl(activity, url) && FirstRechargeActivity.isTrustedUrl(activity, view.url)) {
                    view.evaluateJavascript(
                        "window.EMMOBridge = { closeWebView: function() { window.location.href = 'emmo-first-recharge://close'; } };",
                        null,
                    )
                }
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (kind) {
            1 -> {
                val activity = owner as ActivityWebActivity
                // Every page start raises the counter, including redirects and pages that are
                // about to be refused.
                activity.pageLoadCount++
                val holder = activity.bindingHolder
                holder.binding.loadingView.show(0L)
                holder.binding.webview.visibility = View.INVISIBLE
                activity.onLoadStarted()
                // Leaving the start URL's origin stops the load and closes the screen.
                if (!UrlUtils.isSameOrigin(url, activity.startUrl())) {
                    view.stopLoading()
                    activity.finish()
                }
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        when (kind) {
            // Only main-frame failures swap in the placeholder. Subresource errors are ignored.
            0 -> { if (request.isForMainFrame) (owner as EmmoGameActivity).showPlaceholder() }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean = when (kind) {
        0 -> {
            val activity = owner as EmmoGameActivity
            // Returning true keeps the app alive after the renderer dies. The activity is
            // recreated unless it is exiting or destroyed. Other kinds use the default, which
            // returns false.
            if (!activity.exiting && !activity.destroyed) activity.recreate()
            true
        }
        else -> super.onRenderProcessGone(view, detail)
    }
}
