/*
 * Loads the member product list for an ObservableViewModel. It clears the previous error, sets the
 * billing client's selection off, and sends the request. The response is wrapped in a
 * NetworkResult and handed to the billing client with SwitchFunction(8). It then publishes either
 * the list to mutableItems or the error message to mutableError.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.MemberProductListWrapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class NetworkFetchJob(private val owner: ObservableViewModel) {
    suspend fun run() {
        // The old error is cleared first, so a stale message is not shown while the new load runs.
        owner.mutableError.setValue(null);
        val billingClient = owner.billingClient
        billingClient.updateSelection(false);
        val token = UserSessionManager.currentUser.token
        var result: NetworkResult<*>
        try {
            val api: EmmoDiaryApi = ApiClient.retrofit.create(EmmoDiaryApi::class.java);
            val params: BaseParams = BaseParams();
            val wrapper = api.listMemberProduct(params);
            val code: Int = wrapper.code;
            if (code == 0) {
                val data: MemberProductListWrapper? = wrapper.data;
                val resolved: MemberProductListWrapper = data ?: MemberProductListWrapper();
                result = Ok(resolved, wrapper.msg);
            } else {
                // These session codes persist the user info with the token read before the
                // request, and the result is still a BizError.
                if (code == 1403 || code == 14033) {
                    UserSessionManager.persistUserInfo(token);
                }
                result = BizError(code, wrapper.msg);
            }
        } catch (e: java.lang.Exception) {
            result = WorkManagerBase.toNetworkError(e);
        }
        owner.billingClient.handleResponse(result, SwitchFunction(8));
        if (result is Ok) {
            owner.mutableItems.setValue((result.data as MemberProductListWrapper).list);
        } else {
            // For a non-BizError failure the safe cast yields null, so mutableError is set to null
            // rather than to a message.
            owner.mutableError.setValue((result as? BizError)?.msg);
        }
    }
}
