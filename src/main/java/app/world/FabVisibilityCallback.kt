/*
 * Ends the refresh layout's pull (aType 0) or load-more (any other aType) with the success flag
 * reported by the view model. The third argument, SmartRefreshLayout's noMoreData, is true
 * whenever loading is not true.
 */
package app.world

import app.binding.WorldSquareBinding

class FabVisibilityCallback(
    val fragment: FeedFragment,
    val binding: WorldSquareBinding,
    val aType: Int,
) : Function1<Any, Unit> {

    override fun invoke(p: Any): Unit {
        val success = p as Boolean
        when(aType){
            0->{
                // Skipped once the fragment's view is gone, because binding belongs to that view.
                if (fragment.view != null) {
                    binding.refreshLayout.finishRefresh(
                        0,
                        success,
                        fragment.viewModel.loading.value != true
                    )
                }
            }
            else->{
                if (fragment.view != null) {
                    binding.refreshLayout.finishLoadMore(
                        0,
                        success,
                        fragment.viewModel.loading.value != true,
                    )
                }
            }
        }
        return Unit
    }
}
