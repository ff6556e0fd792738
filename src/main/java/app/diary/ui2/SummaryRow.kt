/*
 * Row content that places IconBoxContent in a box sized 78 * scale, then a call sized 17 * scale,
 * then NullableInfoColumn. The same memory reaches both the icon box and the text column, so a
 * null memory affects both.
 */
package app.diary.ui2

import android.content.Context
import app.widget.data.WidgetMemory
import app.widget.data.WidgetSnapshot

class SummaryRow(
    private val scale: Float,
    private val icon: x0.p_2,
    private val memory: WidgetMemory?,
    private val title: String,
    private val textWidth: Float,
    private val titleHeight: Float,
    private val snapshot: WidgetSnapshot,
    private val context: Context
) : (D0.t_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.t_2, p2: w.k_2, p3: Int) {
        val iconModifier: x0.m_2 = s2.i_2.x(78 * scale)
        val alignment = D0.c_2.d
        Q0.d_2.a(iconModifier, alignment, D.f_2.d(2032906335, IconBoxContent(icon, memory, scale), p2), p2, 384, 0)
        e5.z_2.c(D0.w_2(I0.a_2(17 * scale)), p2, 0)
        // titleHeight is passed unscaled because NullableInfoColumn multiplies it by scale itself.
        Q3.k_2.a(null, 0, 0, D.f_2.d(891796807, NullableInfoColumn(memory, title, textWidth, titleHeight, scale, snapshot, context), p2), p2, 3072, 7)
    }
}
