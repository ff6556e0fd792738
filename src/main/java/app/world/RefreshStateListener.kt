package app.world

import app.binding.RefreshListBinding9
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RefreshStateListener(
    val fragment: DiaryListFragment,
    val binding: RefreshListBinding9
) : u6.b_2() {

    override fun a(
        layout: SmartRefreshLayout?,
        oldState: r6.b_2,
        newState: r6.b_2
    ) {
        // When the new state's c flag is set, only the FAB alpha is reset.
        if (newState.c) {
            fragment.resetFabAlpha()
            return
        }
        val recyclerView = binding.recyclerView
        // An idle list shows the FAB with animation; while scrolling, alpha follows the list.
        if (recyclerView.scrollState == 0) {
            fragment.showFabAnimated()
        } else {
            DiaryListFragment.updateFabAlpha(
                fragment,
                recyclerView
            )
        }
    }
}
