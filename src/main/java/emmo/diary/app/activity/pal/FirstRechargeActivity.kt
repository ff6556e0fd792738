/*
 * Hosts a WebView that loads a fixed https page, with JavaScript and DOM storage on and file and
 * content access off. MultiWebViewClient handles page navigation, and the companion's isTrustedUrl
 * checks a URL against a fixed host list. The WebView is stopped and destroyed before the
 * activity's own teardown.
 */
package emmo.diary.app.activity.pal

import android.net.Uri
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.WebPageBinding
import androidx.core.graphics.Insets
import emmo.diary.app.R
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.task.DispatchTask2
import app.gamerank.MultiWebViewClient

class FirstRechargeActivity : BaseActivity<WebPageBinding, BillingViewModel>() {

    companion object { const val DEFAULT_VALUE: Int = 0

        /**
         * 校验传递进来的链接是否为受信任域名之一
         */
        fun isTrustedUrl(activity: FirstRechargeActivity, url: String?): Boolean {
            // 如果传来 null 或者不是 https 开头，直接拦截
            if (url == null) return false
            val uri = Uri.parse(url)
            // The scheme must be exactly lowercase "https", because the comparison is
            // case-sensitive.
            if (uri == null || uri.scheme != "https") return false

            val trustedDomains = listOf("www.sample-journal.example", "sample-journal.example")
            // The host is lowercased and must match a list entry exactly, so any other subdomain
            // fails. The port must be absent (-1) or 443, so an explicit :8443 returns false.
            return trustedDomains.contains(uri.host?.lowercase())  && (uri.port == -1 || uri.port == 443) == true
        }
    }

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.apply {
            titleBar.title = getString(R.string.dma_again_recharge)
            titleBar.setLeftIconClick(DispatchTask2(this@FirstRechargeActivity, 28)::invoke)

            // 配置 WebView
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = false
                allowContentAccess = false
            }

            webView.webViewClient = MultiWebViewClient(this@FirstRechargeActivity, 2)

            webView.loadUrl("https://www.sample-journal.example/firstrecharge/index.html")
        }
    }

    override fun onDestroy() {
        // Stops loading and destroys the WebView before super.onDestroy runs.
        bindingHolder.binding.webView.stopLoading()
        bindingHolder.binding.webView.destroy()
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            // Both insets go on root as padding, so the title bar and the page sit between the
            // system bars.
            root.applyTopPaddingInset(insets)
            root.applyBottomPaddingInset(insets)
        }
    }

}
