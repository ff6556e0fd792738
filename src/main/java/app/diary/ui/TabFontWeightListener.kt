package app.diary.ui

import com.google.android.material.tabs.TabLayout
import emmo.diary.app.view.EmmoTextView

/**
 * An unselected tab gets weight 500 and a selected one 600 on its text. Tabs whose view is not an
 * EmmoTextView are left unchanged.
 */
class TabFontWeightListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as? EmmoTextView)?.setFontWeight(500)
    }
    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as? EmmoTextView)?.setFontWeight(600)
    }
}
