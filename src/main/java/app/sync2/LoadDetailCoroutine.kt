/*
 * Fetches a diary and sends it to toastData, or sends the failure text to dialogData. Each step
 * runs only while noteId still equals requestId, so a newer request drops this one's results.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

internal suspend fun SearchResultsFragment.loadDetailCoroutine(diaryId: String, noteId: Int) {
    try {
        when (val result = repository.fetchDiary(diaryId)) {
            is Ok -> {
                if (noteId != requestId) return
                toastData.j(result.data.item)
            }
            is BizError -> {
                if (noteId != requestId) return
                dialogData.j(result.msg ?: "")
            }
            is ExceptionResult -> {
                if (noteId != requestId) return
                dialogData.j(result.error.message ?: "Failed to load detail")
            }
        }
    } finally {
        // This resets offlineData even when the fetch throws, but only for the current request.
        if (noteId == requestId) {
            offlineData.j(false)
        }
    }
}
