/*
 * Updates the friend search screen's lists and views through one of two branches, picked by which
 * constructor built the handler. One branch submits the new-friend list and sets refresh and
 * visibility from its size. The other clears the search box, resets the view model's search state,
 * and shows the first list again when the result adapter still has items.
 */
package app.world.flower

import android.os.Parcelable
import android.view.View
import app.binding.SearchScreenBinding
import app.content.FriendListItem
import app.sync2.PagedViewModel
import emmo.diary.app.activity.world.WorldSearchFriendActivity

class WorldSearchFriendListHandler private constructor(
    private val activity: WorldSearchFriendActivity,
    private val binding: SearchScreenBinding,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Putting the activity first selects kind 0, which takes a friend list.
     */
    constructor(
        activity: WorldSearchFriendActivity,
        binding: SearchScreenBinding
    ) : this(activity, binding, 0)

    /**
     * Putting the binding first selects kind 1, which takes a clicked View.
     */
    constructor(
        binding: SearchScreenBinding,
        activity: WorldSearchFriendActivity
    ) : this(activity, binding, 1)
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { val friends = p1 as List<FriendListItem>?; activity.newFriendAdapter.submitList(friends)
                // 在适配器数据设置后，更新UI状态
                // 获取需要的视图信息

                val b = binding

                val h = b.firstRecyclerView
                val e = b.firstStateView
                val g = b.refreshLayout


                // A null list counts as 0. For example, one item gives a size of 1, which is not
                // more than 1, so refresh is turned off.
                if (friends?.size?:0 > 1) {
                    g.setEnableRefresh(true)
                    e.hide()
                    h.visibility = View.GONE
                }
                else {
                    g.setEnableRefresh(false)

                    // The state view is hidden on every path; this check only decides whether
                    // firstRecyclerView is shown.
                    if(activity.intent.getParcelableExtra<Parcelable?>("new_friend")!=null)
                    {

                        h.visibility = View.VISIBLE
                        e.hide()
                    }else{
                        e.hide()
                    }

                }
                return Unit
            }
            else -> { val view = p1 as View
                // 清空输入框
                binding.searchText.text.clear()

                val viewModel = activity.viewModel as PagedViewModel
                viewModel.repository.reset()
                viewModel.page = 1
                viewModel.keyword = ""
                viewModel.results.clear()
                // Leaves a one-element list rather than an empty one. If that list reaches the
                // kind 0 branch, its size of 1 turns refresh off.
                viewModel.friendList.value = listOf(FriendListItem())

                if((activity.searchResultAdapter.items).isNotEmpty()){
                    binding.firstRecyclerView.visibility = View.VISIBLE
                    binding.secondRecyclerView.visibility = View.GONE
                    binding.firstStateView.hide() }
                return Unit
            }
        }
    }
}
