/*
 * Loads a list of similar users into result, choosing the API call by mode, and toggles whether a
 * user is linked. load posts the list only when executeRequest returns non-null, then runs onDone
 * either way. toggleSetting changes user.isLink only on an Ok result.
 */
package app.world.flower

import kotlinx.coroutines.launch
import app.base.BillingViewModel
import androidx.lifecycle.viewModelScope
import app.diary.media.UserSessionManager
import emmo.diary.app.network.toNetworkError
import app.net.params.BaseParams
import app.net.result.UserSimilarResult
import app.content.User
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

class ShareCardViewModel : BillingViewModel() {
    private val mutableResult = androidx.lifecycle.MutableLiveData<List<User>>()
    val result: androidx.lifecycle.MutableLiveData<List<User>> = mutableResult
    /**
     * When mode is 1, load calls getUserSimilarInfo; any other value calls listUserSimilar.
     */
    var mode = 0

    fun load(onDone: () -> Unit) {
        this.viewModelScope.launch {
            val result = executeRequest(searchStateHolder = billingClient, satisfySelf = { (it as UserSimilarResult).userList.isEmpty() }) {
                val currentUser = UserSessionManager.currentUser.token
                try {
                    val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                    val response = if (mode == 1) api.getUserSimilarInfo(
                        BaseParams()
                    ) else api.listUserSimilar(BaseParams())
                    // Code 0 maps to Ok, with null data replaced by an empty user list. Codes 1403
                    // and 14033 first persist the token read before the call, then return BizError
                    // like any other nonzero code.
                    if (response.code == 0)
                        Ok(response.data ?: UserSimilarResult(emptyList()), response.msg)
                    else if (response.code == 1403 || response.code == 14033) {
                        UserSessionManager.persistUserInfo(currentUser)
                        return@executeRequest BizError(response.code, response.msg)
                    } else
                        return@executeRequest BizError(response.code, response.msg)
                } catch (e: Exception) {
                    return@executeRequest e.toNetworkError()
                }
            }
            // A null result leaves the previous list in place, but onDone still runs.
            if (result != null) {
                mutableResult.value = result.userList
            }
            onDone()
        }
    }

    /** Links [user] (or unlinks a linked one, through fetchWorldUser); [onFinished] runs either way. */
    suspend fun toggleSetting(user: User, onFinished: () -> Unit) {
        val linked = user.isLink == "1"
        val result = if (linked) fetchWorldUser(user)
            else emmo.diary.app.network.NetworkResult.create { ApiClient.create<EmmoDiaryApi>().addUserLink(app.net.params.UserLinkParams(1, user.userId.orEmpty())) }
        // isLink flips only on Ok. A BizError posts its message, and any other result changes
        // nothing before onFinished runs.
        if (result is Ok) user.isLink = if (linked) "0" else "1"
        if (result is BizError) postError(result.msg)
        onFinished()
    }
}
