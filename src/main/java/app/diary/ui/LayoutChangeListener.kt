package app.diary.ui

import android.view.View
import app.net.result.MessageRecord

/** Waits for the banner's first layout, then slides it in (kind 0, the only one). */
class LayoutChangeListener(
    val kind: Int,
    private val banner: View,
    private val notice: MessageRecord,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        banner.removeOnLayoutChangeListener(this)
        BannerPresenter.animateIn(banner, notice.content)
    }
}
