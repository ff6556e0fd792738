/*
 * Maps each selected pager page to the MessageCategory at the same index, so the pages must follow
 * the enum's order, and a page past its last entry throws.
 */
package app.world.flower

import androidx.viewpager2.widget.ViewPager2
import app.net.params.MessageCategory
import emmo.diary.app.activity.world.WorldNotificationActivity

class NotificationPageListener(
    private val activity: WorldNotificationActivity
) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val viewModel = activity.viewModel
            val statusFilter = MessageCategory.entries[position]
            viewModel.onTabVisible(statusFilter)
        }
    }
