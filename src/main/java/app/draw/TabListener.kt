/*
 * Listens for tab selection and moves a pager to the selected tab's position. Kind decides how
 * host is cast: a StickerStoreActivity whose binding holds the pager, a ViewPager, or a ViewPager2
 * with smooth scrolling. Only selection acts; unselect and reselect do nothing.
 */
package app.draw

import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import emmo.diary.app.activity.StickerStoreActivity

class TabListener(@JvmField val host: KeyEvent.Callback, @JvmField val kind: Int) :
    TabLayout.OnTabSelectedListener {

    private fun onTabPreviewed(tab: TabLayout.Tab) {
    }

    private fun onTabRefreshed(tab: TabLayout.Tab) {
    }

    private fun onTabHidden(tab: TabLayout.Tab) {
    }

    private fun onTabShown(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> {
                // A host of the wrong type for its kind throws ClassCastException on the first
                // selection.
                val host = host as StickerStoreActivity
                host.bindingHolder.binding.viewPager.currentItem = tab.position
            }

            1 -> {
                val host = host as ViewPager
                host.currentItem = tab.position
            }

            else -> {
                val host = host as ViewPager2
                host.setCurrentItem(tab.position, true)
            }
        }
    }
}
