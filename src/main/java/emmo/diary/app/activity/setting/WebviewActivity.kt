/*
 * Shows a web page in a WebView, taking its address and title from the launching intent. A blank
 * or missing url finishes the activity at once. Otherwise it sets the title bar, enables
 * JavaScript and DOM storage, turns off file and content access, and loads the page. Back from the
 * title bar or the system steps back through page history before leaving, and onDestroy stops and
 * destroys the WebView.
 */
package emmo.diary.app.activity.setting

import android.webkit.WebViewClient
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.WebPageBinding
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import android.content.Context

class WebviewActivity : BaseActivity<WebPageBinding, BillingViewModel>() {

    /**
     * A missing intent or a missing extra both give an empty string, which the blank check treats
     * as no page.
     */
    private val url by lazy { intent?.getStringExtra(CommonKeys.url).orEmpty() }
    /**
     * A null title is shown as empty text.
     */
    private val title by lazy { intent?.getStringExtra(CommonKeys.title) }


    override fun initView() {}
    override fun initData2() {}
    override fun initListener() {}
    override fun initObserver() {
        // Blank also covers whitespace-only addresses, which finish the activity just like an
        // empty one.
        if(url.isBlank()) {
            finish()
        }else {
            bindingHolder.binding.titleBar.title = title.orEmpty()
            bindingHolder.binding.titleBar.setLeftIconClick(::navigateBack)

            bindingHolder.binding.webView.run {
                with(settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    allowFileAccess = false
                    allowContentAccess = false
                }

                // With a plain WebViewClient, link navigation stays inside this WebView instead of
                // being passed to another app.
                webViewClient = WebViewClient()
                // The page's own address: inside run, a bare url is the WebView's (null before a load).
                loadUrl(this@WebviewActivity.url)
            }
        }
    }


    /**
     * System back follows the same history rule as the title bar's back icon.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    fun navigateBack() {
        if (bindingHolder.binding.webView.canGoBack()) {
            bindingHolder.binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        bindingHolder.binding.webView.run {
            // Loading is stopped before destroy, so no load is in progress when the view is torn
            // down.
            stopLoading()
            destroy()
        }
        super.onDestroy()
    }


    companion object {
        const val requestCode : Int = 0

        @JvmStatic
        fun openWebview(context: Context, title: String, url: String) = PushUtils.openWebview(context, title, url)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
        bindingHolder.binding.root.applyBottomPaddingInset(insets)
    }
}
