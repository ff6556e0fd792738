/*
 * Keeps the view model's filter in step with the pager. Each selected page takes the filter at the
 * same position in the activity's filters, and then the item count is refreshed. filters needs an
 * entry for every page index.
 */
package app.pal.ui

import androidx.viewpager2.widget.ViewPager2
import emmo.diary.app.activity.pal.PalPlaceItemListActivity

class PalPlaceItemPageCallback(
    private val activity: PalPlaceItemListActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val activity = activity
        val viewModel = activity.viewModel
        viewModel.filterMode = activity.filters[position]
        activity.updateItemCount()
    }
}
