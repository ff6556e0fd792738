/*
 * Shrinks each ViewPager2 page vertically as it leaves the centre, by at most 4% once it is a page
 * away.
 */
package emmo.diary.app.view.dialog

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PageScaleTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val abs = Math.abs(position)
        page.scaleY = 1.0f - (if (abs > 1.0f) 1.0f else abs) * 0.04f
    }
}
