package emmo.diary.app.activity

import app.diary.ui.CallbackHandler
import android.os.Build
import app.base.BaseActivity
import app.binding.TabPagerBinding8
import app.draw.TabPagerAdapter
import compat.ActivityResultHandler
import compat.PalPlaceItemPagerAdapter
import compat.WindowInsetsControllerApi26
import compat.WindowInsetsControllerApi35
import compat.WindowInsetsControllerBase
import androidx.core.graphics.Insets
import app.util2.AppUtils
import app.sync2.CalendarViewModel2

class PlanetActivity : BaseActivity<TabPagerBinding8, CalendarViewModel2>() {

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        val tabPagerBinding8: TabPagerBinding8 = bindingHolder.get()
        // Two tabs. Their order matches the pager pages built from the same array.
        val tabTitles = arrayOf(getString(2131953990), getString(2131952732))
        val emmoTabLayout = tabPagerBinding8.tabs
        emmoTabLayout.setSelectedTextColor(-1)
        emmoTabLayout.setUnselectedTextColor(-1)
        emmoTabLayout.setTabs(tabTitles)
        // Called with false, so the bars start non-light regardless of night mode.
        updateSystemBars(false)
        emmoTabLayout.setOnTabSelectedListener(CallbackHandler(10, this, tabPagerBinding8))
        val viewPager2 = tabPagerBinding8.pager
        // Swiping is off, so pages change only through tab selection.
        viewPager2.setUserInputEnabled(false)
        viewPager2.setAdapter(TabPagerAdapter(this, tabTitles, 0))
        viewPager2.setOffscreenPageLimit(1)
        emmoTabLayout.setupWithViewPager(viewPager2)
    }

    override fun handleResult(requestCode: Int, insets: Insets) {
        val tabPagerBinding8: TabPagerBinding8 = bindingHolder.get()
        tabPagerBinding8.contentLayout.setPadding(0, insets.top, 0, 0)
    }

    fun updateSystemBars(isLight: Boolean) {
        val window = getWindow()
        if (window != null) {
            val decorHelper = ActivityResultHandler(window.getDecorView())
            val sdkInt = Build.VERSION.SDK_INT
            // Checked from the highest API level down, so each device gets the newest matching
            // controller. Below 26 the base controller is used.
            val controller: AppUtils = when {
                sdkInt >= 35 -> WindowInsetsControllerApi35(window, decorHelper)
                sdkInt >= 30 -> PalPlaceItemPagerAdapter(window, decorHelper)
                sdkInt >= 26 -> WindowInsetsControllerApi26(window, decorHelper)
                else -> WindowInsetsControllerBase(window, decorHelper)
            }
            // Light bars only when not in night mode
            val lightBars = isLight && (Build.VERSION.SDK_INT < 29 || getResources().getConfiguration().uiMode and 48 != 32)
            // On API below 29 the night-mode check is skipped, and isLight alone decides.
            controller.onActiveChanged(lightBars)
        }
    }
}
