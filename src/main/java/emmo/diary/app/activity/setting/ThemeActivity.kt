/*
 * Shows a three-tab pager of theme pages: initObserver sets the tab titles, a TabPagerAdapter and
 * the ViewPager2, and jumps to the first tab when WallpaperViewModel asks for the colour picker,
 * while initData2 observes that view model's error and restart signals.
 */
package emmo.diary.app.activity.setting

import activityaction.ThemeActionHandler
import app.draw.TabPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.util2.CommonUtils
import app.binding.TabPagerBinding
import app.push.notice.PushUtils
import androidx.core.graphics.Insets
import app.diary.ui.CallbackHandler
import app.diary.ui.LambdaObserver
import app.base.BillingViewModel
import app.sync2.WallpaperViewModel
import emmo.diary.app.R

class ThemeActivity : BaseActivity<TabPagerBinding, BillingViewModel>() {
    
    override fun initView() {
    }
    
    override fun initData2() {
        // Built from this activity's store with the default factory, so the
        // ViewModelProvider(this) lookup in initObserver returns this same instance.
        val wallpaperViewModel: WallpaperViewModel =
            ViewModelProvider(
                viewModelStore,
                this.defaultViewModelProviderFactory,
                this.defaultViewModelCreationExtras
            )[WallpaperViewModel::class.java]
        wallpaperViewModel.errorMessage.observe(this, LambdaObserver(ThemeActionHandler(this, 1)::invoke))
        wallpaperViewModel.restartRequired
            .observe(
                this,
                LambdaObserver(CallbackHandler(29, wallpaperViewModel, this)::invoke)
            )
        
    }
    
    override fun initListener() {
    }
    
    override fun initObserver() {
        CommonUtils.setClickAction(
            bindingHolder.binding.backgroundImage,
            ThemeActionHandler(this, 0)
        )
        val titles: Array<String> = arrayOf(
            getString(R.string.theme),
            getString(R.string.theme_3),
            getString(R.string.theme_2)
        )
        val tabLayout = bindingHolder.binding.tabLayout
        tabLayout.setTabs(titles)
        val pagerAdapter = TabPagerAdapter(
            this,
            titles,
            1
        )
        val viewPager: ViewPager2 = bindingHolder.binding.viewPager2
        viewPager.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive instead of recreating it on every
        // swipe.
        viewPager.offscreenPageLimit = 1
        tabLayout.setupWithViewPager(viewPager)
        // The wallpaper page's colour link opens the first tab, the colour picker.
        val wallpaperViewModel = ViewModelProvider(this)[WallpaperViewModel::class.java]
        wallpaperViewModel.colorPickerRequested.observe(this) { requested ->
            if (requested == true) {
                // Reset before switching so each request is handled once; LiveData hands its last
                // value to any new observer, and a stale true would otherwise jump to the first
                // tab again, for example after the activity is recreated.
                wallpaperViewModel.colorPickerRequested.value = false
                viewPager.currentItem = 0
            }
        }
    }
    
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyInsetsPadding(
            bindingHolder.binding.card_stack_container,
            insets
        )
    }
    
    companion object {
        const val DEFAULT_TAB = 0
    }
    
}
