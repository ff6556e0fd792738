/*
 * Keeps the tab strip in step with the sticker pager. Each page change scrolls the strip, records
 * the page in the shared IntRef, stores the category key on the activity and refreshes the tab
 * icons.
 */
package app.diary.edit

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.sticker.StickerCatalog
import app.binding.DiaryEditBinding
import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlin.jvm.internal.Ref

internal class TabPageChangeListener(
    private val lastPage: Ref.IntRef,
    private val binding: DiaryEditBinding,
    private val activity: DiaryEditActivity,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val previous = lastPage.element
        val b = binding
        val scrollView = b.tabScroll
        val tabLayout = b.tabLayout
        // Scroll the tab strip by the page distance, at most three tabs forward
        if (position > previous) {
            // A forward move scrolls only past page 4. For example, going from 2 to 7 gives an
            // offset of 5, which is capped at 3 widths of the first tab.
            if (position > 4) {
                val width =
                    (tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).width
                val offset = position - this.lastPage.element
                scrollView.smoothScrollBy(width * if (offset <= 3) offset else 3, 0)
            }
        } else if (position < previous) {
            if (position < tabLayout.tabCount - 4) {
                val width =
                    (tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).width
                // Going back, the offset is negative, so the cap never applies and the strip
                // scrolls left by the full distance.
                val offset = position - this.lastPage.element
                scrollView.smoothScrollBy(width * if (offset <= 3) offset else 3, 0)
            }
        }
        // The page is updated only after both offsets have read the old one.
        lastPage.element = position

        // An out-of-range position yields null and leaves initialTabType unchanged.
        val selected = StickerCatalog.stickerCategories.getOrNull(position)
        selected?.let {
            this.activity.initialTabType = it.key
        }
        tabLayout.currentTab = position
        this.activity.loadTabIcons()
    }
}
