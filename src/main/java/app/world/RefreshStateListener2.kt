package app.world

import app.refresh.adapter.RefreshStateAdapter
import app.refresh.state.RefreshState
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RefreshStateListener2(val fragment: FeedFragment) :
    RefreshStateAdapter() {
    override fun onStateChanged(
        refreshLayout: SmartRefreshLayout?,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
        // Any state transition re-evaluates the filter alpha, whatever the old or new state.
        fragment.updateLanguageFilterAlpha()
    }



}
