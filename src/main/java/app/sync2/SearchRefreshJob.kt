package app.sync2

internal suspend fun SearchRefreshJob(owner: DiaryListViewModel, onDone: () -> Unit) {
    val mode = owner.mode
    val resp = owner.executeRequest(mode, null) { LoadDiaryListWork() }
    // A null response leaves recentItems, session and entries unchanged, but onDone still runs.
    if (resp != null) {
        owner.recentItems.clear()
        owner.session = resp.groups
        // The groups are appended in the order second, first, third, fourth, not in declaration
        // order.
        owner.recentItems.addAll(resp.groups.secondItems)
        owner.recentItems.addAll(resp.groups.firstItems)
        owner.recentItems.addAll(resp.groups.thirdItems)
        owner.recentItems.addAll(resp.groups.fourthItems)
        owner.entries.clear()
        owner.entries.addAll(resp.entries)
        owner.rebuildList()
    }
    onDone()
}
