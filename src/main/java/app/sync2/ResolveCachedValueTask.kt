/*
 * Returns shareCardProfile if it is set. Otherwise it fetches the user by displayName and falls
 * back to profile when the request yields no user.
 */
package app.sync2

import app.content.User
import app.net.params.GetUserParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

internal suspend fun ShareCardViewModel.resolveCachedValueTask(): User {
    val cached = shareCardProfile
    if (cached != null) return cached
    val resp = request(null) { NetworkResult.create { ApiClient.create<EmmoDiaryApi>().getUser(GetUserParams(displayName)) } }
    return resp?.user ?: profile
}
