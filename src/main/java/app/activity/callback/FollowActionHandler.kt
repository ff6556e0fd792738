/*
 * A function object whose fixed mode decides what it does with the value passed in on the
 * FollowActivity screen. Mode 0 finishes the activity, 1 submits a list, and 2 sets no-more-data.
 * Any other mode stops the refresh and load-more indicators when the value is false.
 */
package app.activity.callback

import app.binding.GlobalRefreshBinding
import emmo.diary.app.activity.user.FollowActivity

/**
 * 关注页面动作处理器
 * @param mode 处理动作类型：0=关闭 1=数据列表 2=没有更多数据状态 其他=加载状态
 */
class FollowActionHandler(
    private val activity: FollowActivity,
    private val mode: Int
) : (Any?) -> Any {
    
    override fun invoke(p1: Any?): Any {
        when(mode){
            0 -> { // 关闭
                activity.finish()
            }
            1 -> { // 列表数据更新
                // A non-List value throws ClassCastException, and the cast to List<Nothing> skips
                // any element type check.
                val data = p1 as List<*>
                activity.followAdapter.submitList(data as List<Nothing>, null)
            }
            2 -> { // 没有更多数据状态
                val boolean = p1 as Boolean
                (activity.bindingHolder.binding as GlobalRefreshBinding).refreshLayout.setNoMoreData(boolean)
            }
            else -> { // 加载结束时收起刷新和加载更多
                val boolean = p1 as Boolean
                // Only false stops both indicators, and true leaves them running.
                if (!boolean) {
                    (activity.bindingHolder.binding as GlobalRefreshBinding).refreshLayout.finishRefresh(true)
                    (activity.bindingHolder.binding as GlobalRefreshBinding).refreshLayout.finishLoadMore(true)
                }
            }
        }
        // Unit is returned in every mode.
        return Unit
    }
}
