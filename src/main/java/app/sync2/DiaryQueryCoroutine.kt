/*
 * Runs one user search page and wraps the server reply as Ok, BizError or a network error result.
 */
package app.sync2

import app.content.NetworkResponse
import app.media.util.WorkManagerBase
import app.net.params.SearchUserParams
import app.net.result.NewUserListResult
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class DiaryQueryCoroutine(private val source: QuerySource, private val query: String) {

    suspend fun invoke(): NetworkResult<*> {
        // The token is read before the request, so the persist call below uses the session's token
        // from the start of the search.
        val token = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // The page number comes from source, with a fixed page size of 10.
            val params = SearchUserParams(source.page, 10, query)
            val response: NetworkResponse<NewUserListResult?> = api.searchUser(params)
            if (response.code == 0) {
                // A missing payload becomes an empty result built by reflection, which needs a
                // public no-argument constructor.
                Ok(response.data ?: NewUserListResult::class.java.newInstance(), response.msg)
            } else if (response.code == 1403 || response.code == 14033) {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            } else {
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
