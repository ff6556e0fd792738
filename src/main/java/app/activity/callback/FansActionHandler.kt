/*
 * A function object whose fixed mode decides what it does with the value passed in on the
 * FansActivity screen. It can submit a list to the adapter, set the refresh layout's no-more-data
 * state, stop the refresh and load-more indicators, or finish the activity. Its mode numbering
 * differs from FollowActionHandler's.
 */
package app.activity.callback

import app.binding.BackgroundRefreshBinding
import emmo.diary.app.activity.user.FansActivity

/**
 * 粉丝页面动作处理器
 * @param mode 处理动作类型：0=数据列表 1=没有更多数据状态 2=加载状态 其他=关闭
 */
class FansActionHandler(
    private val activity: FansActivity,
    private val mode: Int
) : (Any?) -> Any {
    
    override fun invoke(p1: Any?): Any {
        when(mode){
            0 -> { // 列表数据更新
                // Unchecked casts: a non-List value throws ClassCastException, and element types
                // are not checked before submitList.
                val data = p1 as List<*>
                activity.fansAdapter.submitList(data as List<Nothing>, null)
            }
            1 -> { // 没有更多数据状态
                val boolean = p1 as Boolean
                (activity.bindingHolder.binding as BackgroundRefreshBinding).refreshLayout.setNoMoreData(boolean)
            }
            2 -> { // 加载结束时收起刷新和加载更多
                val boolean = p1 as Boolean
                // Only false stops both indicators, and true leaves them running.
                if (!boolean) {
                    (activity.bindingHolder.binding as BackgroundRefreshBinding).refreshLayout.finishRefresh(true)
                    (activity.bindingHolder.binding as BackgroundRefreshBinding).refreshLayout.finishLoadMore(true)
                }
            }
            else -> { // 关闭
                activity.finish()
            }
        }
        // Unit is returned in every mode, so callers get no result value.
        return Unit
    }
}
