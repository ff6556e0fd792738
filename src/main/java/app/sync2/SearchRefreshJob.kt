package app.sync2

import app.net.params.BaseParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

internal suspend fun SearchRefreshJob(owner: DiaryListViewModel, onDone: () -> Unit) {
    // Failures are posted as the view model's error message.
    val mode = true
    val resp = owner.executeRequest(mode, null) { NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).listFriend(BaseParams()) } }
    // A null response leaves recentEntries, newFriend and knownEntries unchanged, but onDone still runs.
    if (resp != null) {
        owner.recentEntries.clear()
        owner.newFriend = resp.newFriend
        // The groups are appended in the order second, first, third, fourth, not in declaration
        // order.
        owner.recentEntries.addAll(resp.newFriend.authorUsers)
        owner.recentEntries.addAll(resp.newFriend.recommendedUsers)
        owner.recentEntries.addAll(resp.newFriend.similarUsers)
        owner.recentEntries.addAll(resp.newFriend.groupUsers)
        owner.knownEntries.clear()
        owner.knownEntries.addAll(resp.friend)
        owner.rebuildList()
    }
    onDone()
}
