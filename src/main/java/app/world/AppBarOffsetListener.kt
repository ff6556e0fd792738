package app.world

import com.google.android.material.appbar.AppBarLayout

/** App-bar offsets of the profile screen (kind 0): the header fades out as the bar collapses. */
class AppBarOffsetListener(private val fragment: ProfileFragment, private val kind: Int) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        if (kind != 0 || range <= 0) return
        // 0 while expanded, 1 once fully collapsed.
        val collapsed = -verticalOffset.toFloat() / range
        fragment.binding.linearHeader.alpha = 1f - collapsed
    }
}
