/*
 * Shows the page named by the intent's "url" extra in a WebView, with the "title" extra in a
 * header that sits below a translucent status bar. init builds the views and then wires the back
 * button. The WebView is set up for pinch zoom, fit-to-width layout and JavaScript, and a vertical
 * bounce effect is attached on overscroll. Pressing back vibrates and finishes the activity.
 */
package emmo.diary.app.activity

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.R
import emmo.diary.app.util.WebViewOverScrollDecorAdapter

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator

class WebViewActivity : EMMOActivity(), View.OnClickListener {
    private lateinit var mWebView: WebView
    private lateinit var mLlAb: LinearLayout

    override fun getLayoutResID() = R.layout.activity_webview

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")

        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.privacy_ll_ab)
        // This uses the same sizing as the ThemeActivity header: the status bar height plus y100,
        // with the status bar height as top padding.
        val params = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.layoutParams = params
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title

        mWebView = findViewById(R.id.privacy_webview)
        val webSettings = mWebView.getSettings()

        if (webSettings != null) {
            // Pinch zoom works but no on-screen zoom buttons are drawn. Wide viewport with
            // overview mode makes the page fit the screen width.
            webSettings.setBuiltInZoomControls(true)
            webSettings.setDisplayZoomControls(false)

            webSettings.setUseWideViewPort(true)
            webSettings.setLoadWithOverviewMode(true)

            webSettings.setJavaScriptEnabled(true)

            webSettings.setAllowFileAccess(true)
        }
        // Color 0 is fully transparent, so the layout behind the page shows through.
        mWebView.setBackgroundColor(0) // 设置背景色

        val wrapperAdapter = WebViewOverScrollDecorAdapter(mWebView);
        // The decorator attaches itself to the WebView through the adapter, so its reference need
        // not be kept.
        VerticalOverScrollBounceEffectDecorator(wrapperAdapter)

        val language = resources.configuration.locale.language

        mWebView.loadUrl("" + url)
    }

    private fun setListener() {
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Every click vibrates and sounds, but only the back button finishes the activity.
        vibratorAndSound()

        when(v?.id) {
            R.id.btn_back -> finish()
        }
    }
}
