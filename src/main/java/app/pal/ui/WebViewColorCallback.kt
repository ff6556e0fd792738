/*
 * Receives a WebView JavaScript result, expected as a JSON array of red, green and blue, and turns
 * it into a color for one of two screens chosen by constructor. Results for a finished screen or
 * an outdated load are dropped, so an old page cannot recolor a new one. Parse failures fall back
 * to a stored color. The color is applied once the WebView's next visual state is ready on API
 * 23+, or in a posted runnable before that.
 */
package app.pal.ui

import android.os.Build

import android.graphics.Color
import android.webkit.ValueCallback
import android.webkit.WebView
import emmo.diary.app.activity.pal.ActivityWebActivity
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import org.json.JSONArray

class WebViewColorCallback : ValueCallback<String> {
    /**
     * Mode 0 serves ActivityWebActivity and 1 serves MembershipPromotionActivity, and only the
     * constructors set it.
     */
    private val mode: Int
    /**
     * Typed Any because it holds either screen, and it is cast back according to mode.
     */
    private val activity: Any
    private val requestId: Int
    private val webView: WebView
    private val url: String
    private val defaultColor: Int

    /**
     * ActivityWebActivity: (activity, requestId, webView, url, defaultColor)
     */
    constructor(
        activity: ActivityWebActivity,
        requestId: Int,
        webView: WebView,
        url: String,
        defaultColor: Int
    ) {
        this.mode = 0
        this.activity = activity
        this.requestId = requestId
        this.webView = webView
        this.url = url
        this.defaultColor = defaultColor
    }

    /**
     * MembershipPromotionActivity: (requestId, defaultColor, webView, activity, url)
     */
    constructor(
        requestId: Int,
        defaultColor: Int,
        webView: WebView,
        activity: MembershipPromotionActivity,
        url: String
    ) {
        this.mode = 1
        this.activity = activity
        this.requestId = requestId
        this.webView = webView
        this.defaultColor = defaultColor
        this.url = url
    }

    override fun onReceiveValue(result: String?) {
        val colorResult = result as String?
        when (this.mode) {
            0 -> {
                val activity = this.activity as ActivityWebActivity
                if (!activity.destroyed && !activity.isFinishing()) {
                    val webView = this.webView
                    val requestId = this.requestId
                    // The request must match the activity's current generation and the WebView
                    // must still show the same URL; otherwise the result belongs to an earlier
                    // load.
                    if (requestId == activity.generation && webView.getUrl() == this.url) {
                        // For example, "[255,128,0]" gives rgb(255,128,0). A null result,
                        // non-array text or fewer than three integers fall back to defaultColor.
                        val rgbColor = runCatching {
                            val colorArray = JSONArray(colorResult)
                            Color.rgb(
                                colorArray.getInt(0),
                                colorArray.getInt(1),
                                colorArray.getInt(2)
                            )
                        }
                        val parsedColor = rgbColor.getOrDefault(this.defaultColor)
                        val pageUrl = this.url
                        // postVisualStateCallback exists from API 23, so the colors wait for the
                        // page's drawn state there and use a plain post on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            webView.postVisualStateCallback(requestId.toLong(), object : WebView.VisualStateCallback() {
                                override fun onComplete(id: Long) = ActivityWebActivity.applyBarColors(activity, requestId, webView, pageUrl, parsedColor)
                            })
                        } else {
                            webView.post { ActivityWebActivity.applyBarColors(activity, requestId, webView, pageUrl, parsedColor) }
                        }
                    }
                }
            }

            else -> {
                val activity = this.activity as MembershipPromotionActivity
                val webView = this.webView
                val url = this.url
                // In this mode the fields swap roles: defaultColor is the load count checked here
                // and passed on, and requestId is the fallback color.
                if (MembershipPromotionActivity.isLoadCurrent(
                        activity,
                        this.defaultColor,
                        webView,
                        url
                    )
                ) {
                    val parseResult = runCatching {
                        val colorArray = JSONArray(colorResult)
                        Color.rgb(
                            colorArray.getInt(0),
                            colorArray.getInt(1),
                            colorArray.getInt(2)
                        )
                    }
                    val parsedColor = parseResult.getOrDefault(this.requestId)
                    val resolvedUrl = this.url
                    val targetWebView = this.webView
                    val loadCount = this.defaultColor
                    // This uses the same API 23 split as mode 0, with the load count as the visual
                    // state request id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        targetWebView.postVisualStateCallback(loadCount.toLong(), object : WebView.VisualStateCallback() {
                            override fun onComplete(id: Long) = MembershipPromotionActivity.onPageFinished(parsedColor, loadCount, targetWebView, activity, resolvedUrl)
                        })
                    } else {
                        targetWebView.post { MembershipPromotionActivity.onPageFinished(parsedColor, loadCount, targetWebView, activity, resolvedUrl) }
                    }
                }
            }
        }
    }
}
