/*
 * Keeps the DiaryListFragment floating button in step with the refresh layout's state changes.
 * During a drag it only resets the button's alpha. Otherwise it shows the button animated when the
 * list is idle, or passes the still-moving list to updateFabAlpha.
 */
package app.world

import app.binding.RefreshListBinding9
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

class RefreshStateListener(
    val fragment: DiaryListFragment,
    val binding: RefreshListBinding9
) : SimpleMultiListener() {

    override fun onStateChanged(
        layout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // While the list is being dragged, only the FAB alpha is reset.
        if (newState.isDragging) {
            fragment.resetFabAlpha()
            return
        }
        val recyclerView = binding.rvList
        // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so the button is shown once the list
        // has stopped.
        if (recyclerView.scrollState == 0) {
            fragment.showFabAnimated()
        } else {
            // While the list still scrolls or settles, the fragment's static helper sets the alpha
            // from the RecyclerView.
            DiaryListFragment.updateFabAlpha(
                fragment,
                recyclerView
            )
        }
    }
}
