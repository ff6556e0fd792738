/*
 * Shows the privacy text from a bundled HTML asset in a WebView over the theme-colored background.
 * It uses the same translucent status bar and action bar sizing as PreferenceActivity. init binds
 * the views and loads the page once, then wires the back button, which plays feedback and closes
 * the activity.
 */
package emmo.diary.app.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.WebViewOverScrollDecorAdapter
import emmo.diary.app.view.ThemeBackground

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator

class PrivacyActivity : EMMOUnlockActivity(), View.OnClickListener {
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mWebView: WebView

    override fun getLayoutResID(): Int = R.layout.activity_privacy

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById<LinearLayout>(R.id.privacy_ll_ab)
        // Same sizing as the preference screen: the status bar height plus y100 tall, with the
        // status bar height as top padding.
        val abLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.layoutParams = abLayoutParams
        mLlAb.setPadding(0, statusBarHeight, 0, 0)
        mThemeBg = findViewById<ThemeBackground>(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mWebView = findViewById<WebView>(R.id.privacy_webview)
        val webSettings = mWebView.settings
        if (webSettings != null) {
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
        }
        // Color 0 is fully transparent ARGB, so the ThemeBackground behind the WebView shows
        // through the page.
        mWebView.setBackgroundColor(0)
        val webViewOverScrollDecorAdapter = WebViewOverScrollDecorAdapter(mWebView)
        // The decorator instance is not kept; the bounce effect relies on the decorator hooking
        // itself to the WebView through the adapter when it is constructed.
        VerticalOverScrollBounceEffectDecorator(webViewOverScrollDecorAdapter)
        val language = resources.configuration.locale.language
        var fileName = "file:///android_asset/html/privacy"
        fileName += if (language.endsWith("zh")) {
            "_cn"
        } else {
            "_en"
        }
        fileName += ".html"
        mWebView.loadUrl(fileName)
    }

    private fun setListener() {
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }
}
