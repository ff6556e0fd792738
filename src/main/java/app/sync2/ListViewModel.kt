/*
 * Keeps paged user-list state and starts loading. fetch builds two helper objects and passes them,
 * the refresh flag and this view model to a FollowListLoader, which it invokes in viewModelScope.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import app.view.thumbnail.ProviderFactory
import kotlinx.coroutines.launch
import listeners2.ResultHandler

/**
 * 列表ViewModel，负责列表数据管理
 */
class ListViewModel : BillingViewModel() {
    /**
     * 列表数据
     */
    val mutableItems = MutableLiveData<List<User>>()

    /**
     * 列表状态
     */
    val mutableStatus = MutableLiveData<Boolean>()

    /**
     * 列表错误消息
     */
    val mutableMessage = MutableLiveData<Boolean>()

    /**
     * 当前页码
     */
    var page = 1

    /**
     * 每页数据量
     */
    val pageSize = 20

    /**
     * 获取列表数据
     *
     * @param refresh 是否刷新
     */
    fun fetch(refresh: Boolean) {
        val loadingArg = ProviderFactory(27)
        val resultHandler = ResultHandler(21)
        viewModelScope.launch {
            // Each fetch launches its own coroutine and does not cancel an earlier one, so
            // overlapping calls can run at the same time.
            FollowListLoader(refresh, this@ListViewModel, loadingArg, resultHandler)()
        }
    }
}
