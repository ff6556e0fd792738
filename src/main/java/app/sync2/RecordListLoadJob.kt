/*
 * Loads one page of diary records for MainViewModel and merges them into its record list. A
 * loadVersion snapshot guards against stale results: if it changed during the request, nothing is
 * applied. Page 1 counts as a refresh, which resets paging state, starts a fresh list and updates
 * the total, while later pages append. onComplete runs both when a stale result is dropped and
 * after a result is applied.
 */
package app.sync2

import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import app.net.params.EmmoListParams
import app.net.result.EmmoListResult
import app.content.EmjWork
import app.diary.media.UserSessionManager
import app.util.NetworkResults
import java.util.Locale

class RecordListLoadJob(
    private val viewModel: MainViewModel,
    private val onComplete: () -> Unit,
) {
    suspend operator fun invoke() {
            val loadVersion = viewModel.loadVersion
            val page = viewModel.page
            val refresh = page == 1
            if (refresh) {
                viewModel.pagingState.setEnded(false)
            }
            // The token is read before the request, and the 1403/14033 branch passes this earlier
            // value rather than one read afterwards.
            val currentUserAtStart = UserSessionManager.currentUser.token

            // Code 0 is success, and missing data becomes a new EmmoListResult made by reflection.
            // Any thrown exception, including one from that reflection, is turned into a result by
            // NetworkResults.fromException.
            val result = try {
                val api = ApiClient.createService(EmmoDiaryApi::class.java)
                val entity = api.listEmmos(
                    EmmoListParams(
                        page = page,
                        targetLang = if (viewModel.translateMode == 1) Locale.getDefault().language else ""
                    )
                )
                when (entity.code) {
                    0 -> Ok(entity.data ?: EmmoListResult::class.java.newInstance(), entity.msg)
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(currentUserAtStart)
                        BizError(entity.code, entity.msg)
                    }
                    else -> BizError(entity.code, entity.msg)
                }
            } catch (e: Exception) {
                NetworkResults.fromException(e)
            }

            if (loadVersion != viewModel.loadVersion) {
                onComplete()
                return
            }
            if (refresh) {
                viewModel.pagingState.handleResult(result, PagingCallbacks(16))
            }
            when (result) {
                is Ok -> {
                    // A refresh starts from an empty list. Otherwise the existing rows are
                    // extended, or a new list is used if there are none.
                    val rows = if (refresh) mutableListOf<EmjWork>() else ((viewModel.recordList.d() as MutableList<EmjWork>?) ?: mutableListOf())
                    (result.data as EmmoListResult).content.records.forEach { newItem ->
                        val duplicated = newItem.itemType != 1 &&
                            rows.any { it.itemType != 1 && it.recordId == newItem.recordId }
                        // Items of itemType 1 are never treated as duplicates. Any other item is
                        // skipped when a non-type-1 row already has its recordId, so two records
                        // with id 7 keep only the first.
                        if (!duplicated) rows.add(newItem)
                    }
                    viewModel.recordList.j(rows)
                    if (refresh) viewModel.totalCount.j((result.data as EmmoListResult).content.total)
                    // page advances only on success, so a failed page is requested again on the
                    // next load.
                    viewModel.page = page + 1
                }
                is BizError, is ExceptionResult -> {}
            }
            onComplete()
    }

}
