/*
 * Emits one DateHeaderContent per name, in list order. Each name is paired with the first summary
 * whose dateKey equals it and with a painter built from that summary and the tag colors.
 */
package app.diary.ui2

import android.content.Context
import app.widget.data.WidgetDaySummary
import kotlin.Function3

internal class TagListContent(
    private val names: List<String>,
    private val entries: List<WidgetDaySummary>,
    private val context: Context,
    private val tagColors: Map<String, Int>,
    private val paddingX: Float,
    private val paddingY: Float,
    private val textSize: Float,
    private val gap: Float,
    private val maxWidth: Float,
    private val tags: List<String>
) : Function3<D0.t_2, w.k_2, Int, Unit> {

    override operator fun invoke(scope: D0.t_2, composer: w.k_2, changed: Int) {
        for (i in names.indices) {
            val key = names[i]
            // This is a linear search per name. With no match, summary is null and
            // createDayPainter receives null; with duplicate keys, the earliest entry wins.
            val summary = entries.firstOrNull { it.dateKey == key }
            val painter = WidgetRenderer.createDayPainter(context, summary, tagColors)
            Q3.k_2.a(
                D0.w_2(I0.b_2.a),
                0,
                1,
                D.f_2.d(
                    166556501,
                    DateHeaderContent(paddingX, paddingY, key, textSize, gap, maxWidth, painter, tags, i),
                    composer,
                ),
                composer,
                3072,
                2,
            )
        }
    }
}
