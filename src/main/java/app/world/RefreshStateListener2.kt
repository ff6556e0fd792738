/*
 * Reapplies the language filter's alpha on every state change of the refresh layout, whatever the
 * old and new states are.
 */
package app.world

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RefreshStateListener2(val fragment: FeedFragment) :
    SimpleMultiListener() {
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
        fragment.updateLanguageFilterAlpha()
    }



}
