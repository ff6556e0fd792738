/*
 * Loads notification setting groups into LiveData state. refresh starts a request only when the
 * user is logged in, nothing is loading and no groups are held. The companion fetches through the
 * API, and extractItems checks the groups, returning null for any failed or invalid reply. refresh
 * turns that null into an empty list, and a captured request number lets it discard a stale reply.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.NoticeSettingGroup
import app.net.result.NoticeSettingGroupResult
import app.net.result.NotificationItemRef
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ItemListViewModel : BillingViewModel() {

    private val _uiState = MutableLiveData(NoticeSettingsState())
    val uiState: LiveData<NoticeSettingsState> = _uiState
    val state: MutableLiveData<NoticeSettingsState> get() = _uiState

    var requestCount = 0

    /**
     * 与 ViewModel 无关的纯逻辑
     */
    companion object {

        /**
         * 请求通知分组并提取合法 items
         */
        private suspend fun fetchItems(vm: ItemListViewModel): List<NoticeSettingGroup>? {
            val result: NetworkResult<NoticeSettingGroupResult> = NetworkResult.create {
                val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val params = BaseParams()
                api.listNoticePushType(params = params)
            }
            return extractItems(result)   // 调用下方静态函数
        }

        /**
         * 仅业务判断：从 Result 中提取合法 items
         */
        fun extractItems(result: NetworkResult<NoticeSettingGroupResult>): List<NoticeSettingGroup>? {
            return when (result) {
                is Ok -> {
                    val groups = result.data.groups
                    // Keeps only groups whose groupCode equals the value of some
                    // NotificationItemRef entry, so unknown codes are dropped without rejecting
                    // the reply.
                    val filtered: List<NoticeSettingGroup> = groups.filter {
                        NotificationItemRef.entries.isNotEmpty() && NotificationItemRef.entries.any { existing -> existing.value == it.groupCode }
                    }
                    val distinctEmmo = filtered.associateBy { it.groupCode }
                    when {
                        // Duplicate groupCodes make the map smaller than the filtered list, so the
                        // whole reply is rejected; for example, three groups with two codes give 2
                        // against 3.
                        distinctEmmo.size != filtered.size ->
                            null
                        // Every reference except DIARY must have a matching group, and one missing
                        // code rejects the reply.
                        NotificationItemRef.entries.isNotEmpty() &&
                                NotificationItemRef.entries.any { ref ->
                                    ref != NotificationItemRef.DIARY && !distinctEmmo.containsKey(ref.value)
                                } -> null
                        filtered.isNotEmpty() && filtered.any {
                            // Each kept group's enabledState must be all, partial or none.
                            it.enabledState !in listOf("all", "partial", "none")
                        } -> null
                        else -> filtered
                    }
                }
                is BizError, is ExceptionResult -> null
            }
        }
    }

    fun refresh() {
        if (UserSessionManager.isLoggedIn() && !currentState().loading && currentState().groups.isNullOrEmpty()) {
            val current = ++requestCount
            // Setting loading before the launch blocks a second refresh while this one is running.
            _uiState.value = currentState().copy(loading = true, pending = emptySet())
            viewModelScope.launch {
                val items = fetchItems(this@ItemListViewModel)
                // If the scope is no longer active or requestCount has changed since the launch,
                // the result is discarded.
                if (!isActive || requestCount != current) return@launch
                val newPending = items ?: emptyList()
                // With no groups held, the list is stored even when it is empty, which ends
                // loading and leaves groups empty so a later refresh can retry.
                if (_uiState.value!!.groups.isNullOrEmpty()) {
                    _uiState.value = _uiState.value!!.copy(groups = newPending, loading = false)
                } else if (_uiState.value!!.groups.orEmpty().isNotEmpty() && newPending.isEmpty()) {
                    _uiState.value = _uiState.value!!.copy(groups = newPending, loading = false, failed = false)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException if the state value is null; it starts from a default
     * NoticeSettingsState.
     */
    fun currentState(): NoticeSettingsState = requireNotNull(_uiState.value)
}
