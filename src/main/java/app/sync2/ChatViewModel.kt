/*
 * Holds a chat screen's state for one other user: that user's flower detail, a paged message list,
 * a profile and a watering action, each fetched in a coroutine on the view model scope. loadChat
 * starts page 1 of the messages and then XLoadChatAction, keeping loadedFlag set until that fetch
 * ends so that repeat calls are dropped. Watering lets one request run at a time through
 * sendingState and reloads page 1 on success. Failures land in errorState or go through postError.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.Job
import app.net.params.FlowerDetailParams
import app.net.params.FlowerWateringParams
import app.net.params.GetUserParams
import emmo.diary.app.R
import app.net.result.CurrencyType
import app.net.result.FlowerDetailResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch

class ChatViewModel : BillingViewModel() {

    /**
     * The most recent loadMessages coroutine; each new call hands the previous one to
     * LoadMessagesAction and then replaces it here.
     */
    private var searchJob: Job? = null

    // ---- UI states ----
    val loadingState4: MutableLiveData<FlowerDetailResult?> = MutableLiveData()
    val messages: MutableLiveData<Any?> = MutableLiveData()
    val items: MutableLiveData<List<Any?>> = MutableLiveData(emptyList())

    val loadingMore: MutableLiveData<Boolean> = MutableLiveData(false)

    val refreshing: MutableLiveData<Boolean> = MutableLiveData(false)

    val endReached: MutableLiveData<Boolean> = MutableLiveData(false)

    val errorState: MutableLiveData<String?> = MutableLiveData()

    val sendingState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * True from the moment loadChat starts a flower fetch until XLoadChatAction finishes, so
     * loadChat ignores any calls in between.
     */
    val loadedFlag: MutableLiveData<Boolean> = MutableLiveData(false)

    fun loadProfile(userId: String) {
        viewModelScope.launch { YLoadProfileAction(this@ChatViewModel, userId).invoke() }
    }

    fun loadChat(toUserId: String, forceRefresh: Boolean) {
        if (loadedFlag.value == true) return
        // A load runs only when a refresh is asked for or when no flower detail has arrived yet;
        // otherwise the held loadingState4 stays as it is.
        if (forceRefresh || loadingState4.value == null) {
            if (toUserId.isBlank()) {
                loadingMore.value = true
                return
            }

            loadMessages(toUserId, 1, 20, null)
            loadedFlag.value = true
            // Drops any profile that loadProfile stored earlier; a later loadProfile call fills it
            // again.
            messages.value = null
            loadingMore.value = false

            viewModelScope.launch {
                XLoadChatAction(this@ChatViewModel, toUserId).invoke()
            }
        }
    }

    fun loadMessages(toUserId: String, page: Int, size: Int, onComplete: ((Any?) -> Unit)?) {
        if (toUserId.isBlank()) {
            val body: Any? = null
            onComplete?.invoke(body)
            return
        }
        val job = searchJob
        searchJob = viewModelScope.launch {
            LoadMessagesAction(job, page, size, this@ChatViewModel, onComplete, toUserId).run()
        }
    }

    /** Waters [toUserId]'s flower paying with [currency], then reloads the waterers. */
    fun water(toUserId: String, currency: CurrencyType) {
        // sendingState also works as an in-flight guard, so a second call made while the first
        // request is pending returns here.
        if (toUserId.isBlank() || sendingState.value == true) return
        sendingState.value = true
        viewModelScope.launch {
            val result = NetworkResult.create {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).waterFlower(FlowerWateringParams(toUserId, currency))
            }
            // Cleared before the result is examined, so the guard lifts on success and on every
            // failure alike.
            sendingState.value = false
            // On success, page 1 (20 items) is fetched again with no callback, the same request
            // that loadChat makes.
            when (result) {
                is Ok -> loadMessages(toUserId, 1, 20, null)
                is BizError -> postError(result.msg)
                is NetworkError -> postError(result.error.message)
            }
        }
    }
}

/** Loads [toUserId]'s flower into [ChatViewModel.loadingState4]; a failure goes to errorState. Loading ends either way. */
class XLoadChatAction(private val owner: ChatViewModel, private val toUserId: String) {
    suspend fun invoke() {
        val result = owner.executeApi { owner.apiService.getFlowerDetail(FlowerDetailParams(toUserId)) }
        when (result) {
            is Ok -> owner.loadingState4.value = result.data
            is BizError -> owner.errorState.value = result.msg
            else -> owner.errorState.value = owner.getResString(R.string.network_request_failed)
        }
        // Reopens loadChat's guard whatever the outcome; without it, every later loadChat call
        // would return at its first check.
        owner.loadedFlag.value = false
    }
}

/** Loads the profile of user [userId] into [ChatViewModel.messages]; a failure goes to errorState. */
class YLoadProfileAction(private val owner: ChatViewModel, private val userId: String) {
    suspend fun invoke() {
        val result = owner.executeApi { owner.apiService.getUser(GetUserParams(userId)) }
        when (result) {
            is Ok -> owner.messages.value = result.data.user
            is BizError -> owner.errorState.value = result.msg
            else -> owner.errorState.value = owner.getResString(R.string.network_request_failed)
        }
    }
}
