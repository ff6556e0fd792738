/*
 * Routes search-page LiveData by kind: kind 0 casts the value to LoadState and shows the empty
 * hint on EmptyLoadState, while any other kind casts it to a list and submits it to the adapter.
 */
package app.world

import app.sync2.EmptyLoadState
import app.sync2.LoadState

/**
 * ViewModel LiveData 事件处理器，用于同步页面状态。
 */
class SearchStateHandler(
    private val fragment: SearchFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * 根据当前 kind 执行对应事件处理。
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if (value as LoadState == EmptyLoadState) fragment.showEmptyHint()
            else -> {
                fragment.adapter.submitList(value as List<Nothing>)
            }
        }
    }
}
