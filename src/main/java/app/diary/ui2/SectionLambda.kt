/*
 * Picks one of three widget renderings by kind and passes it the names, summaries, title and
 * colors. It also passes the matching slice of the snapshot. kind 0 draws the calendar from
 * model.month. kind 1 calls the week renderer with recentSeven, and any other value calls the same
 * renderer with week.
 */
package app.diary.ui2

import app.widget.data.WidgetDaySummary
import app.widget.data.WidgetSnapshot
import kotlin.Function2

internal class SectionLambda(
    private val model: WidgetSnapshot,
    private val names: List<String>,
    private val items: List<WidgetDaySummary>,
    private val title: String?,
    private val colors: Map<String, Int>,
    private val kind: Int
) : Function2<w.k_2, Int, Unit> {

    /**
     * This constructor reorders its arguments and fixes kind at 0, so objects built through it
     * always take the calendar branch.
     */
    constructor(title: String?, names: List<String>, items: List<WidgetDaySummary>, model: WidgetSnapshot, colors: Map<String, Int>) : this(model, names, items, title, colors, 0)

    override operator fun invoke(composer: w.k_2, changed: Int) {
        when (kind) {
            // title!! throws NullPointerException when title is null. The calendar branch
            // therefore needs a title, while both week branches accept null.
            0 -> WidgetRenderer.renderCalendarWidget(
                0,
                title!!,
                names,
                items,
                model.month,
                colors,
                composer,
            )

            1 -> WidgetRenderer.renderWeekWidget(
                0,
                title,
                model.recentSeven,
                names,
                items,
                colors,
                composer,
            )

            else -> WidgetRenderer.renderWeekWidget(
                0,
                title,
                model.week,
                names,
                items,
                colors,
                composer,
            )
        }
    }
}
