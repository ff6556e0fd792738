/*
 * Column content that stacks three pieces with composer p2. The first is a full-width box of
 * headerHeight holding TitleBoxContent. Next comes a call sized by spacerHeight. Last is a
 * contentWidth by contentHeight box holding ImageListContent with the bitmap, headers, rows and
 * summaries. spacerHeight is used twice: for the call between the boxes and again inside
 * ImageListContent.
 */
package app.diary.ui2

import android.graphics.Bitmap
import app.widget.data.WidgetDaySummary

class ImageTitleColumn(
    private val headerHeight: Float,
    private val spacerHeight: Float,
    private val contentWidth: Float,
    private val contentHeight: Float,
    private val title: String,
    private val textSize: Float,
    private val scale: Float,
    private val bitmap: Bitmap,
    private val imageSize: Float,
    private val headers: List<String>,
    private val rows: List<List<String?>>,
    private val rowHeight: Float,
    private val summaries: LinkedHashMap<String, WidgetDaySummary>
) : (D0.i_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.i_2, p2: w.k_2, p3: Int) {
        val headerModifier: x0.m_2 = s2.i_2.p(D0.w_2(I0.c_2.a), headerHeight)
        val alignment = D0.c_2.d
        Q0.d_2.a(headerModifier, alignment, D.f_2.d(1866269005, TitleBoxContent(title, contentWidth, headerHeight, textSize, scale), p2), p2, 384, 0)
        e5.z_2.c(D0.o_2(I0.a_2(spacerHeight)), p2, 0)
        val contentModifier: x0.m_2 = s2.i_2.p(D0.w_2(I0.a_2(contentWidth)), contentHeight)
        // Unlike the header box, this one passes null alignment and a final 2 instead of the
        // shared alignment and 0.
        Q0.d_2.a(contentModifier, null, D.f_2.d(447454916, ImageListContent(bitmap, imageSize, spacerHeight, headers, rows, rowHeight, summaries), p2), p2, 384, 2)
    }
}
