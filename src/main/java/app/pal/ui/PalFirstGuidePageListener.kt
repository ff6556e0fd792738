package app.pal.ui

import androidx.viewpager2.widget.ViewPager2
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalFirstGuideActivity

/**
 * Page change callback for PalFirstGuideActivity.
 */
internal class PalFirstGuidePageListener(
    private val activity: PalFirstGuideActivity,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Listener callback invoked when page scroll state changes.
     *
     * @param state current scroll state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // The title is enabled only while the pager is idle (state 0) and loading has not
        // finished.
        activity.binding.titleText
            .setEnabled(state == 0 && !activity.loaded)
    }

    /**
     * Listener callback invoked when the selected page changes.
     *
     * @param position zero-based page position.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.binding.titleText.text =
            activity.getString(
                if (position == activity.guidePages.size - 1) {
                    R.string.pal_first_title2
                } else {
                    R.string.pal_first_title
                },
            )
    }
}
