package emmo.diary.app.util

import android.view.View
import android.webkit.WebView
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

/** Lets the vertical bounce effect run on a WebView: it bounces once the page can't scroll further. */
class WebViewOverScrollDecorAdapter(private val webView: WebView) : IOverScrollDecoratorAdapter {
    override fun getView(): View = webView

    override fun isInAbsoluteStart(): Boolean = !webView.canScrollVertically(-1)

    override fun isInAbsoluteEnd(): Boolean = !webView.canScrollVertically(1)
}
