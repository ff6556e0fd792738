/*
 * Column content that emits an AppTitleLabel built from context, size and scale, then a call sized
 * 10 * scale. Last is a full-width row of height rowHeight * scale holding SummaryRow. All other
 * constructor values go straight into SummaryRow.
 */
package app.diary.ui2

import android.content.Context
import app.widget.data.WidgetMemory
import app.widget.data.WidgetSnapshot

class SummaryColumn(
    private val scale: Float,
    private val rowHeight: Float,
    private val context: Context,
    private val size: Long,
    private val icon: x0.p_2,
    private val memory: WidgetMemory?,
    private val title: String,
    private val textWidth: Float,
    private val titleHeight: Float,
    private val snapshot: WidgetSnapshot
) : (D0.i_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.i_2, p2: w.k_2, p3: Int) {
        val fill = I0.c_2.a
        a.a_2.b(D0.w_2(fill), 1, D.f_2.d(-1680409452, AppTitleLabel(context, size, scale), p2), p2, 3072, 2)
        e5.z_2.c(D0.o_2(I0.a_2(10 * scale)), p2, 0)
        // rowHeight is scaled here, so callers pass it unscaled; for example, 90 at scale 1.5
        // gives 135.
        val rowModifier: x0.m_2 = s2.i_2.p(D0.w_2(fill), rowHeight * scale)
        a.a_2.b(rowModifier, 1, D.f_2.d(-167763843, SummaryRow(scale, icon, memory, title, textWidth, titleHeight, snapshot, context), p2), p2, 3072, 2)
    }
}
