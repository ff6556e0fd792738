/*
 * Lays out a summary: a date header in one of two shapes, then a row of per-day tag cards. The
 * header is a DateRowContent when showHeader is set and a DateColumnContent otherwise; both
 * receive the title and dateMillis. The remaining fields pass unchanged into TagListContent, which
 * builds each day's DateHeaderContent from them.
 */
package app.diary.ui2

import android.content.Context
import app.widget.data.WidgetDaySummary
import kotlin.Function3

internal class SummaryScreenContent(
    private val showHeader: Boolean,
    private val scale: Float,
    private val density: Float,
    private val spacing: Float,
    private val title: String,
    private val dateMillis: Long,
    private val entries: List<String>,
    private val tags: List<WidgetDaySummary>,
    private val context: Context,
    private val tagColors: Map<String, Int>,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val cardSpacing: Float,
    private val gap: Float,
    private val tagNames: List<String>
) : Function3<D0.i_2, w.k_2, Int, Unit> {

    override operator fun invoke(scope: D0.i_2, composer: w.k_2, changed: Int) {
        val scale = this.scale
        val title = this.title
        val dateMillis = this.dateMillis
        if (showHeader) {
            // Each branch brackets its work between composer.N, with its own key, and
            // composer.o(false). Keep that pairing inside the branch when editing it.
            composer.N(-1306816579)
            val dp = 16.0f * scale
            val zero = 0.0f
            // The padding gets 16 scale units in its first and third values and zero in the
            // others, so scale 2 gives 32.
            val padding = D0.q_2(X2.g_2.A(dp), X2.g_2.A(zero), X2.g_2.A(dp), X2.g_2.A(zero))
            a.a_2.b(
                s2.i_2.p(padding, density),
                1,
                D.f_2.d(564676820, DateRowContent(scale, density, dateMillis, title), composer),
                composer,
                3072,
                2,
            )
            composer.o(false)
        } else {
            composer.N(-1306260501)
            val zero = 0.0f
            // Only the first padding value is set, at 24 scale units.
            val padding = D0.q_2(X2.g_2.A(24.0f * scale), X2.g_2.A(zero), X2.g_2.A(zero), X2.g_2.A(zero))
            Q3.k_2.a(
                padding,
                0,
                0,
                D.f_2.d(1538126511, DateColumnContent(dateMillis, title, scale), composer),
                composer,
                3072,
                6,
            )
            composer.o(false)
        }
        e5.z_2.c(D0.o_2(I0.a_2(spacing)), composer, 0)
        val rowModifier = X2.g_2.q(D0.w_2(I0.c_2.a), 12.0f * scale, 0.0f)
        a.a_2.b(
            rowModifier,
            0,
            D.f_2.d(
                -521213703,
                TagListContent(entries, tags, context, tagColors, cardWidth, cardHeight, cardSpacing, gap, scale, tagNames),
                composer,
            ),
            composer,
            3072,
            6,
        )
    }
}
