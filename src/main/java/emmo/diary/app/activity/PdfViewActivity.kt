/*
 * Displays an exported diary PDF through the bundled pdf.js viewer page in a WebView, with a share
 * button for the same file. init() must call loadExtraData before initView, because the title and
 * the viewer URL are built from the name and path read from the intent extras. onClick either
 * closes the screen or shares the file as application/pdf.
 */
package emmo.diary.app.activity

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.WebView
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.WebViewOverScrollDecorAdapter
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import java.io.File

class PdfViewActivity : EMMOUnlockActivity(), View.OnClickListener {
    private lateinit var mLlAb: LinearLayout
    private lateinit var mTvTitle: TextView
    private lateinit var mWebView: WebView

    /**
     * Both fields stay empty when the extras or keys are missing. The title is then blank and the
     * viewer gets an empty file parameter.
     */
    private var mPdfName = ""
    private var mPdfPath = ""

    override fun getLayoutResID() = R.layout.activity_pdf_view

    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        intent.extras?.apply {
            mPdfName = getString("export_diary_pdf_name", "")
            mPdfPath = getString("export_diary_pdf_path", "")
        }
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.pdf_view_ll_ab)
        val abHeight = getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100)
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, abHeight)
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)
        mLlAb.setBackgroundColor(F.mThemeType.bgColor)


        mTvTitle = findViewById(R.id.pdf_view_tv_title)
        // Selection is what lets a marquee-ellipsized TextView scroll a long name.
        mTvTitle.isSelected = true
        mTvTitle.text = mPdfName

        mWebView = findViewById(R.id.pdf_view_webview)
        mWebView.settings?.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = false
        }

        val decoratorAdapter = WebViewOverScrollDecorAdapter(mWebView)
        // The decorator attaches itself to the WebView through the adapter, so its return value is
        // not kept.
        VerticalOverScrollBounceEffectDecorator(decoratorAdapter)
        // Uri.encode leaves "/" intact but escapes other reserved characters, so "/x/My Diary.pdf"
        // becomes "/x/My%20Diary.pdf" inside the viewer's file query.
        mWebView.loadUrl("file:///android_asset/pdfjs/viewer.html?file=${Uri.encode(mPdfPath, "/")}")
    }

    private fun setListener() {
        intArrayOf(R.id.btn_back, R.id.pdf_view_btn_share).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when(v?.id) {
            R.id.btn_back -> finish()
            R.id.pdf_view_btn_share -> shareFile(File(mPdfPath), "application/pdf")
        }
    }

}
