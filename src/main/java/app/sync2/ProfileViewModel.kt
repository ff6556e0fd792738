/*
 * Holds a block list for display and lets the user unblock entries. Every refresh variant launches
 * a BlacklistFetcher in viewModelScope. unblock calls deleteBlockList and, on success, removes the
 * user from state locally without reloading. Failures go through postError, and loading is true
 * while the call runs.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.AppBootstrap
import app.net.params.UserBlockParams
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi

class ProfileViewModel : BillingViewModel() {
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val state = MutableLiveData<List<User>>()

    // 刷新资料
    fun refresh() {
        viewModelScope.launch {
           BlacklistFetcher(this@ProfileViewModel).run()
        }
    }

    /** Reloads the block list; [auto] marks a pull-to-refresh (the list reloads the same way). */
    fun refresh(auto: Boolean) = refresh()

    fun fetchBlocks() = refresh()

    /** Removes [user] from the block list on the server, then from the list shown. */
    fun unblock(user: User) {
        // A user without a userId is ignored and no request is sent.
        val userId = user.userId ?: return
        viewModelScope.launch {
            loading.value = true
            try {
                val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).deleteBlockList(UserBlockParams(userId))
                if (response.code == 0) {
                    // A null list is treated as empty, so a null state becomes an empty list.
                    state.value = state.value.orEmpty().filter { it.userId != userId }
                } else {
                    postError(response.msg ?: AppBootstrap.application.getString(R.string.fallback_fail))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops without posting an error;
                // loading is still reset in finally.
                throw e
            } catch (e: Exception) {
                postError(AppBootstrap.application.getString(R.string.fallback_fail))
            } finally {
                loading.value = false
            }
        }
    }
}
