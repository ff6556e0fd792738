package app.world

import androidx.viewpager2.widget.ViewPager2

/**
 * Page callback of [MainTabsFragment]: the page that becomes current shows its floating control
 * again (the diary list's button, the feed's language filter).
 */
class EmojiTab(private val fragment: MainTabsFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        for (page in fragment.childFragmentManager.fragments) {
            if (!page.isAdded || page.view == null) continue
            when {
                position == 0 && page is DiaryListFragment -> page.showFabAnimated()
                position == 1 && page is FeedFragment -> page.updateLanguageFilterAlpha()
            }
        }
    }
}
