/*
 * Column content that emits a full-width header row of height padding, holding HeaderRowContent
 * for headers, and then a call sized by spacing. After that it emits one full-width row of height
 * itemHeight for each entry in rows. Each row's content is a kind 0 MultiActionLambda, which turns
 * the row's keys into day cells using labelMap.
 */
package app.diary.ui2

import header.HeaderRowContent
import app.widget.data.WidgetDaySummary

class SectionListContent(
    private val padding: Float,
    private val spacing: Float,
    private val rows: List<List<String?>>,
    private val headers: List<String>,
    private val itemHeight: Float,
    private val labelMap: LinkedHashMap<String, WidgetDaySummary>
) : (D0.i_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.i_2, p2: w.k_2, p3: Int) {
        val fill = I0.c_2.a
        a.a_2.b(s2.i_2.p(D0.w_2(fill), padding), 0, D.f_2.d(-1291780054, HeaderRowContent(headers, 1), p2), p2, 3072, 6)
        e5.z_2.c(D0.o_2(I0.a_2(spacing)), p2, 0)
        // With an empty rows list, only the header row and the spacing call are emitted.
        for (row in rows) {
            a.a_2.b(s2.i_2.p(D0.w_2(fill), itemHeight), 0, D.f_2.d(-1368440267, MultiActionLambda(0, row, labelMap), p2), p2, 3072, 6)
        }
    }
}
