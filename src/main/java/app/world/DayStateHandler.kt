/*
 * Routes LiveData values to the search page by kind: kind 0 expects a LoadState and shows the
 * empty hint on EmptyLoadState, while any other kind expects a list, submits it to the adapter and
 * hides the keyboard when it has items.
 */
package app.world

import app.sync2.EmptyLoadState
import app.sync2.LoadState
import app.reflect.ActivityNavigator

/**
 * ViewModel LiveData 事件处理器，用于同步页面状态。
 */
class DayStateHandler(
    private val fragment: SearchFragment2,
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
                if (value.isNotEmpty()) {
                    ActivityNavigator.dismissKeyboard(fragment.requireActivity())
                }
            }
        }
    }
}
