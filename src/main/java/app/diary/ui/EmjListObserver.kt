/*
 * Keeps a SelectEmjPanel's per-pack page maps in step with a live emoji list, all keyed by the
 * nullable pack id.
 */
package app.diary.ui

import androidx.lifecycle.Observer
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.SelectEmjPanel

class EmjListObserver(
    val panel: SelectEmjPanel,
    val packId: String?,
) : Observer<List<Emj>> {
    override fun onChanged(value: List<Emj>) {
        panel.sourcePages[packId] = value.toMutableList()
        // Ten items per page, at least one page.
        val pageCount = maxOf(1, (value.size + 9) / 10)
        panel.maxPages[packId] = pageCount
        // Example: 25 items give (25 + 9) / 10 = 3 pages, so a stored page 5 becomes 3; an empty
        // list still allows page 1.
        panel.selectedPages[packId] =
            (panel.selectedPages[packId] ?: 1).coerceIn(1, pageCount)
        // Only a pack found in packs gets its pager item refreshed; the arrows are updated either
        // way.
        panel.packs.indexOfFirst { it.uuid == packId }.takeIf { it >= 0 }?.let { index ->
            panel.pagerAdapter?.notifyItemChanged(index)
        }
        panel.updateNavigationArrows()
    }
}
