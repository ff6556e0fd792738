package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.util5.ImageUtils
import kotlinx.coroutines.launch
import app.action.MainViewAction
import app.content.EmjWork
import app.diary.media.UserSessionManager
import app.net.params.EmmoListParams
import app.net.result.EmmoListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError
import java.util.Locale

/**
 * MainActivity 的 ViewModel
 */
class MainViewModel : BillingViewModel() {

    var index = 0

    val _state = MutableLiveData<List<EmjWork>>().also {
        // ImageUtils receives the holder at construction, before anything is posted to it.
        ImageUtils.handleRecyclerViewResult(this, it)
    }
    val state = _state

    val _event = MutableLiveData<Unit>()
    val event = _event

    // 世界语言
    var worldLanguage = AppBootstrap.getInt("worldLanguage", 0)

    var page = 1

    /** The order of upload time chosen in the list's single-choice dialog (0 oldest first, 1 newest first). */
    var uploadOption = 0

    // 协程相关 ============================================================================

    fun runTask(onComplete: () -> Unit) {
        viewModelScope.launch {
            loadPage()
            // onComplete runs in viewModelScope, so clearing the ViewModel cancels it.
            onComplete()
        }
    }

    /** The world's emmo works shown so far (the same holder as [state]). */
    val workList: MutableLiveData<List<EmjWork>> get() = _state
    val items: MutableLiveData<List<EmjWork>> get() = _state

    /** The number of works the world has, from the first page. */
    val listRefresh = MutableLiveData<Int>()

    /** 1 lists the works in the device language only, 0 every language. */
    var language: Int
        get() = worldLanguage
        set(value) { worldLanguage = value }

    /** Bumped when the list is restarted, so an older page that arrives late is dropped. */
    var version = 0

    fun load(onComplete: () -> Any?) = runTask { onComplete() }

    fun runAction(action: MainViewAction) {
        when (action) {
            MainViewAction.DIARY_LIST -> {
                page = 1
                version++
                runTask {}
            }
        }
    }

    /** Loads page [page] of the works; the first page replaces the list and sets the count. */
    private suspend fun loadPage() {
        val loadVersion = version
        val page = page
        val refresh = page == 1
        if (refresh) billingClient.updateSelection(false)
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<EmmoListResult> = try {
            val lang = if (worldLanguage == 1) Locale.getDefault().language else ""
            val entity = ApiClient.create<EmmoDiaryApi>().listEmmo(EmmoListParams(page, lang))
            if (entity.code == 0 && entity.data != null) {
                Ok(entity.data, entity.msg)
            } else {
                if (entity.code == 1403 || entity.code == 14033) UserSessionManager.persistUserInfo(token)
                BizError(entity.code, entity.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
        if (loadVersion != version) return
        if (refresh) billingClient.handleResponse(result) { (it as EmmoListResult).emmoList.records.isEmpty() }
        if (result is Ok) {
            val list = result.data.emmoList
            val rows = if (refresh) ArrayList() else ArrayList(_state.value.orEmpty())
            list.records.forEach { if (it !in rows) rows.add(it) }
            if (uploadOption == 1) rows.sortByDescending { it.createTime } else rows.sortBy { it.createTime }
            _state.value = rows
            if (refresh) listRefresh.value = list.total
            this.page = page + 1
        }
    }

}
