/*
 * Column content that emits two boxes in order with composer p2. The first, of height
 * headerHeight, wraps ImageHeaderContent with the bitmap, title and subtitle. The second, padded,
 * wraps CaptionContent with the caption. Both use the same alignment and hand over their content
 * with distinct integer keys.
 */
package app.diary.ui2

import android.graphics.Bitmap

class ImageCaptionColumn(
    private val headerHeight: Float,
    private val scale: Float,
    private val bitmap: Bitmap,
    private val title: String,
    private val titleSize: Float,
    private val subtitle: String,
    private val subtitleSize: Float,
    private val caption: String,
    private val size: Long
) : (D0.i_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.i_2, p2: w.k_2, p3: Int) {
        val fill = I0.c_2.a
        val headerModifier: x0.m_2 = s2.i_2.p(D0.w_2(fill), headerHeight)
        val alignment = D0.c_2.d
        Q0.d_2.a(headerModifier, alignment, D.f_2.d(-338555501, ImageHeaderContent(bitmap, title, titleSize, scale, subtitle, subtitleSize), p2), p2, 384, 0)
        val cardModifier: x0.m_2 = n.C_2.a(D0.w_2(fill), D0.o_2(I0.b_2.a))
        val radius = 5 * scale
        val start = X2.g_2.A(radius)
        val top = X2.g_2.A(0f)
        val end = X2.g_2.A(radius)
        val bottom = X2.g_2.A(8 * scale)
        // The four padding values, in the order given, are 5 * scale, 0, 5 * scale and 8 * scale;
        // at scale 2 that is 10, 0, 10 and 16.
        val paddedModifier: x0.m_2 = cardModifier.a(D0.q_2(start, top, end, bottom))
        Q0.d_2.a(paddedModifier, alignment, D.f_2.d(1139696956, CaptionContent(scale, headerHeight, size, caption), p2), p2, 384, 0)
    }
}
