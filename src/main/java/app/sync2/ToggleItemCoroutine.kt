/*
 * Follows or unfollows a user behind a loading indicator, then mirrors the change in the local
 * letters list.
 */
package app.sync2

import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

internal suspend fun LetterSearchViewModel.toggleItemCoroutine(targetFlag: String, packId: String) {
    showLoading()
    val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
    // Flag "1" means the user is followed already, so the link is removed; otherwise it is added.
    val result = executeRequest {
        NetworkResult.create {
            if (targetFlag == "1") api.removeUserLink(UserLinkParams(0, packId)) else api.addUserLink(UserLinkParams(1, packId))
        }
    } as EmptyResult?
    if (result != null) {
        // 同步更新本地列表中对应条目的状态
        val item = letters.firstOrNull { it.userId == packId }
        if (item != null) {
            // The flag flips: "1" becomes "0", and any other value becomes "1".
            item.isLink = if (targetFlag == "1") "0" else "1"
            // A new copy of letters is assigned, so observers get a distinct list instance.
            mutableResults.value = letters.toList()
        }
    }
    hideLoading()
}
