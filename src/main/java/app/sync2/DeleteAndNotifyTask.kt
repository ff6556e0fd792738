/*
 * Deletes the entries matching a filter while loading shows. Only a non-null result stores the
 * filter's name on the saved user and calls onUiUpdated.
 */
package app.sync2

import app.diary.draft.DiaryFilter
import app.diary.media.UserSessionManager
import app.net.result.EmptyResult
import app.world.FilterCallback

internal suspend fun ListViewModel.deleteAndNotifyTask(curFilter: DiaryFilter, onUiUpdated: FilterCallback) {
    showLoading()
    val deleted: EmptyResult? = request { deleteEntry(curFilter) }
    deleted?.let {
        val user = UserSessionManager.user
        user.diaryFilter = curFilter.name
        UserSessionManager.saveUser(user)
        onUiUpdated.invoke()
    }
    hideLoading()
}
