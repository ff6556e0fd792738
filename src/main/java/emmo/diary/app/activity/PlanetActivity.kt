/*
 * Shows a two-tab pager titled from string resources. Swiping is disabled, so pages change only
 * through the tabs, and updateSystemBars(false) sets the status bar to non-light icons.
 */
package emmo.diary.app.activity

import app.diary.ui.CallbackHandler
import android.content.res.Configuration
import android.os.Build
import app.base.BaseActivity
import app.binding.TabPagerBinding8
import app.draw.TabPagerAdapter
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsControllerCompat
import app.sync2.CalendarViewModel2
import emmo.diary.app.R

class PlanetActivity : BaseActivity<TabPagerBinding8, CalendarViewModel2>() {

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        val tabPagerBinding8: TabPagerBinding8 = bindingHolder.get()
        val tabTitles = arrayOf(getString(R.string.planet_tab_titles_2), getString(R.string.planet_tab_titles))
        val emmoTabLayout = tabPagerBinding8.tabs
        // -1 is the ARGB int 0xFFFFFFFF, so selected and unselected titles are both opaque white.
        emmoTabLayout.selectedTextColor = -1
        emmoTabLayout.unselectedTextColor = -1
        emmoTabLayout.setTabs(tabTitles)
        // false makes lightBars false regardless of night mode.
        updateSystemBars(false)
        emmoTabLayout.onTabSelectedListener = CallbackHandler(10, this, tabPagerBinding8)::invoke
        val viewPager2 = tabPagerBinding8.pager
        viewPager2.setUserInputEnabled(false)
        viewPager2.setAdapter(TabPagerAdapter(this, tabTitles, 0))
        // With two pages, a limit of 1 keeps both pages created.
        viewPager2.setOffscreenPageLimit(1)
        emmoTabLayout.setupWithViewPager(viewPager2)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val tabPagerBinding8: TabPagerBinding8 = bindingHolder.get()
        // Only the top inset is used; left, right and bottom padding are set to 0.
        tabPagerBinding8.contentLayout.setPadding(0, insets.top, 0, 0)
    }

    fun updateSystemBars(isLight: Boolean) {
        val window = getWindow()
        if (window != null) {
            // WindowInsetsControllerCompat picks the controller for the device's API level.
            val controller = WindowInsetsControllerCompat(window, window.getDecorView())
            // Light bars only when not in night mode
            val lightBars = isLight && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES)
            // Below Android Q the night-mode check is skipped, so isLight alone decides.
            controller.isAppearanceLightStatusBars = lightBars
        }
    }
}
