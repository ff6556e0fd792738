package ads.nativead

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import app.content.EmjWork

/**
 * Native-ad slots inside a work list. The ad service is not part of this build, so no ad ever
 * loads: ad works are refused (lists drop them) and no ad view is made. [onAdsChanged] is what a
 * list runs to re-filter itself once ads change; it is dropped on [release].
 */
class WorkListView(
    val activity: Activity,
    val lifecycle: Lifecycle,
    val screenWidth: Int,
    onAdsChanged: () -> Unit,
) {
    private var onAdsChanged: (() -> Unit)? = onAdsChanged

    private var shownWorks: List<EmjWork> = emptyList()

    /** The works the list shows now, among which ad slots would be placed. */
    fun setWorks(works: List<EmjWork>) {
        shownWorks = works
    }

    /** Whether the ad work [work] has a loaded ad to show. */
    fun accepts(work: EmjWork): Boolean = false

    fun getAdView(work: EmjWork): View? = null

    fun createView(work: EmjWork): View? = null

    /** Opens the ad behind an ad slot's view; with no ad service there is none to open. */
    fun showWork(work: EmjWork) {}

    fun release() {
        onAdsChanged = null
        shownWorks = emptyList()
    }
}
