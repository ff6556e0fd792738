/*
 * Shows a membership promotion page in a WebView, with native header, footer and buttons colored
 * to match a given background color. initObserver wires the click handlers, applies the starting
 * theme, configures the WebView and then starts the page load by launching PromotionUrlLoader in
 * lifecycleScope. The companion's onPageStarted and onPageFinished share the fields loading,
 * loadCount and pageUrl with resetLoadState. onPageFinished recolors the screen and reveals the
 * WebView only when isLoadCurrent accepts the count and URL it was given. onDestroy sets destroyed
 * before tearing down the WebView, so late callbacks fail that check.
 */
package emmo.diary.app.activity.setting

import app.push.notice.PushUtils
import activityaction.MembershipPromotionClickHandler
import activityaction.PromotionUrlLoader
import activityaction.PromotionWebViewClient
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.BillingViewModel
import app.util2.setClickAction
import app.binding.WebViewPageBinding
import emmo.diary.app.R
import kotlinx.coroutines.launch
import app.diary.ui.BackPressedHandler

class MembershipPromotionActivity : BaseActivity<WebViewPageBinding, BillingViewModel>() {
    /**
     * Set true by onPageStarted and false only by resetLoadState; while it is true, isLoadCurrent
     * rejects every finish callback.
     */
    var loading = false
    /**
     * Load generation counter, raised by both resetLoadState and onPageStarted. A finish callback
     * carries the count it captured, so any later increment makes that callback stale. Example: it
     * captured 3, another page start raises the field to 4, and 3 != 4 makes isLoadCurrent return
     * false.
     */
    var loadCount = 0
    /**
     * URL of the started page without its fragment, or null after a reset.
     */
    var pageUrl: String? = null
    /**
     * Set at the start of onDestroy and read by isLoadCurrent, so page events that arrive during
     * or after teardown are dropped.
     */
    var destroyed = false

    override fun initView() {
        // 统一在 initObserver 初始化 WebView 和按钮。
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        // The same handler type is reused for every control, with a distinct integer for each one.
        bindingHolder.binding.backButton.setClickAction(MembershipPromotionClickHandler(this, 0))
        bindingHolder.binding.firstButton.setClickAction(MembershipPromotionClickHandler(this, 1))
        bindingHolder.binding.secondButton.setClickAction(MembershipPromotionClickHandler(this, 2))
        bindingHolder.binding.closeButton.setClickAction(MembershipPromotionClickHandler(this, 3))
        // isForceDarkAllowed exists only from API 29. Turning it off stops the system from
        // auto-darkening the colors that applyTheme sets explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bindingHolder.binding.root.isForceDarkAllowed = false
        }
        // Uses the same color as the WebView background set below, so the native chrome matches
        // the blank page before any content loads.
        applyTheme(ContextCompat.getColor(this, R.color.emmo_color_ff1b2026))
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(this, false, 8))
        bindingHolder.binding.actionButton.setClickAction(MembershipPromotionClickHandler(this, 4))
        val webView = bindingHolder.binding.webView
        // Returning CONSUMED keeps window insets away from the WebView; applyInsets pads the root
        // for the system bars instead.
        ViewCompat.setOnApplyWindowInsetsListener(webView) { _, _ -> WindowInsetsCompat.CONSUMED }
        webView.setBackgroundColor(ContextCompat.getColor(webView.context, R.color.emmo_color_ff1b2026))
        // JavaScript and DOM storage are on for the page. File access, content access, multiple
        // windows and script-opened windows are all off.
        webView.settings.apply {
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
            setUseWideViewPort(true)
            setLoadWithOverviewMode(true)
            setAllowFileAccess(false)
            setAllowContentAccess(false)
            setSupportMultipleWindows(false)
            setJavaScriptCanOpenWindowsAutomatically(false)
        }
        webView.webViewClient = PromotionWebViewClient(this)
        // Must run before the loader is launched: it raises loadCount past any earlier load and
        // shows the loading view while the WebView stays hidden.
        resetLoadState()
        lifecycleScope.launch(block = PromotionUrlLoader(this))
    }

    override fun onDestroy() {
        // Set before stopLoading and destroy, so any page callback fired during teardown fails
        // isLoadCurrent.
        destroyed = true
        bindingHolder.binding.webView.apply {
            stopLoading()
            // Swapping in a plain WebViewClient detaches PromotionWebViewClient, so the destroyed
            // WebView sends no more events to this activity.
            webViewClient = WebViewClient()
            destroy()
        }
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // The root takes both system bar insets as padding, because the WebView's listener above
        // consumes the insets it would receive.
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

    /**
     * Derives one foreground color from the background's luminance and applies it across the
     * header, dividers, footer, buttons and system bars. Example: white has luminance 1.0, so dark
     * is true, primary is emmo_color_ff1c1b26, and the bar icons are drawn dark.
     */
    fun applyTheme(color: Int) {
        // A light background (luminance above 0.5) takes the dark foreground color and dark bar icons.
        val dark = ColorUtils.calculateLuminance(color) > 0.5
        val primary = if (dark) ContextCompat.getColor(this, R.color.emmo_color_ff1c1b26) else Color.WHITE
        bindingHolder.binding.apply {
            root.setBackgroundColor(color)
            backButton.setColorFilter(primary)
            closeButton.setColorFilter(primary)
            root.findViewById<TextView>(R.id.back_word).setTextColor(primary)
            root.findViewById<TextView>(R.id.history_word).setTextColor(primary)
            // Both dividers run between the background color and a fully transparent copy of it.
            // secondDivider goes from solid at the top to clear, and firstDivider goes the
            // opposite way.
            secondDivider.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(color, ColorUtils.setAlphaComponent(color, 0))
            )
            firstDivider.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ColorUtils.setAlphaComponent(color, 0), color)
            )
            footerLayout.setBackgroundColor(color)
            firstButton.apply {
                setTextColor(primary)
                // The fill blends 2% of primary into the background at one corner and 8% at the
                // other, and the true flag adds the faint stroke.
                background = createButtonBackground(
                    primary,
                    ColorUtils.blendARGB(color, primary, 0.02f),
                    ColorUtils.blendARGB(color, primary, 0.08f),
                    true
                )
            }
            secondButton.apply {
                // On a light background the text takes primary. Otherwise it takes the background
                // color, drawn over fixed ARGB fills that are also chosen by dark.
                setTextColor(if (dark) primary else color)
                background = createButtonBackground(
                    primary,
                    if (dark) -6758 else -662865,
                    if (dark) -12708 else -1720214,
                    false
                )
            }
            titleText.setTextColor(primary)
            // Inverted from the other controls: the text uses the background color and the pill
            // fill uses primary, with corners of 22 dp.
            actionButton.apply {
                setTextColor(color)
                background = GradientDrawable().apply {
                    setColor(primary)
                    cornerRadius = this@MembershipPromotionActivity.resources.displayMetrics.density * 22f
                }
            }
        }
        // Light bar appearance draws dark icons, so the icons follow the same dark flag as the
        // text.
        WindowInsetsControllerCompat(window, bindingHolder.binding.root).apply {
            isAppearanceLightStatusBars = dark
            isAppearanceLightNavigationBars = dark
        }
    }

    /**
     * Builds a diagonal gradient from first to second, running top-left to bottom-right, with 24
     * dp corners. When active is set it also adds a stroke in the stroke color at alpha 45 out of
     * 255. The stroke is about 1 dp wide: (density + 0.5) truncated, so density 2.75 gives 3 px.
     */
    fun createButtonBackground(
        stroke: Int,
        first: Int,
        second: Int,
        active: Boolean
    ): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(first, second)
        ).apply {
            cornerRadius = resources.displayMetrics.density * 24f
            if (active) {
                setStroke(
                    (resources.displayMetrics.density + 0.5f).toInt(),
                    ColorUtils.setAlphaComponent(stroke, 45)
                )
            }
        }
    }

    /**
     * Starts a new load generation. The increment makes every earlier finish callback stale.
     * INVISIBLE, unlike GONE, keeps the WebView laid out while it loads behind the loading view.
     */
    fun resetLoadState() {
        loadCount++
        loading = false
        pageUrl = null
        bindingHolder.binding.pageError.visibility = View.GONE
        bindingHolder.binding.loadingView.show(0L)
        bindingHolder.binding.webView.visibility = View.INVISIBLE
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Raises the generation, marks a load as in progress and records the page URL.
         */
        fun onPageStarted(activity: MembershipPromotionActivity, url: String?) {
            activity.loadCount++
            activity.loading = true
            // substringBefore('#') returns the whole string when there is no '#'. For example,
            // "a/promo#top" becomes "a/promo".
            activity.pageUrl = url?.substringBefore('#')
            activity.bindingHolder.binding.apply {
                loadingView.hide()
                webView.visibility = View.INVISIBLE
                pageError.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun onPageFinished(
            backgroundColor: Int,
            loadCount: Int,
            webView: WebView,
            activity: MembershipPromotionActivity,
            url: String?
        ) {
            // loadCount is the generation the caller captured earlier. Only when it is still
            // current does the page's background color become the theme and the WebView get shown.
            if (!isLoadCurrent(activity, loadCount, webView, url)) return
            activity.applyTheme(backgroundColor)
            activity.bindingHolder.binding.apply {
                this@apply.webView.visibility = View.VISIBLE
                loadingView.hide()
            }
        }

        // Only the latest load that has not failed, on a live activity, may update the page.
        fun isLoadCurrent(
            activity: MembershipPromotionActivity,
            loadCount: Int,
            webView: WebView,
            url: String?
        ): Boolean {
            // webView.url is compared with the exact url given, so if the WebView has since moved
            // to another address the callback is ignored.
            return !activity.destroyed && !activity.isFinishing && !activity.loading &&
                activity.loadCount == loadCount && webView.url == url
        }

    }
}
