/*
 * Keeps the sticker tab strip in step with the sticker pager, scrolling the strip by whole tab
 * widths and keeping the last page in a shared reference.
 */
package emmo.diary.app.activity

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class StickerPageChangeCallback(
    private val lastPosition: Ref.IntRef,
    private val activity: DiaryEditActivity
) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position > lastPosition.element) {
            // Forward moves past page 4 scroll right by the page difference, capped at three tab
            // widths, so moving from 5 to 9 scrolls 3 widths.
            if (position > 4) {
                activity.stickerScroll.smoothScrollBy(
                    (activity.tabStickerIcon.getChildAt(0) as ViewGroup).getChildAt(0).width *
                            if (position - lastPosition.element <= 3) position - lastPosition.element else 3,
                    0
                )
            }
        } else if (position < lastPosition.element) {
            // Backward moves give a negative difference, so the strip scrolls left.
            if (position < activity.tabStickerIcon.tabCount - 4) {
                activity.stickerScroll.smoothScrollBy(
                    (activity.tabStickerIcon.getChildAt(0) as ViewGroup).getChildAt(0).width *
                            if (position - lastPosition.element <= 3) position - lastPosition.element else 3,
                    0
                )
            }
        }
        lastPosition.element = position
        activity.tabStickerIcon.currentTab = position
    }
}
