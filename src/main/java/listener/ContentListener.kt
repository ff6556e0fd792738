package listener

import androidx.lifecycle.viewModelScope
import app.binding.SearchScreenBinding
import app.sync2.PagedViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import kotlinx.coroutines.launch

/** Friend search results (kind 10): pulling past the end loads the next page of the same keyword. */
class ContentListener(
    private val kind: Int,
    private val activity: WorldSearchFriendActivity,
    private val binding: SearchScreenBinding,
) : OnLoadMoreListener {
    override fun onLoadMore(layout: RefreshLayout) {
        val viewModel = activity.viewModel as PagedViewModel
        viewModel.page += 1
        viewModel.viewModelScope.launch {
            viewModel.searchFriends(viewModel.keyword)
            binding.refreshLayout.finishLoadMore()
        }
    }
}
