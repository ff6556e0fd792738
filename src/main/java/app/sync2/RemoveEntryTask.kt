/*
 * Sends a delete or mark-read request for one notice message and maps the response to Ok, BizError
 * or a network error. When the session is unchanged, it then updates the list view model, posts
 * any error and reports success through onComplete. Successful requests also reload stats.
 */
package app.sync2

import analytics.StatsHolder
import app.AppBootstrap
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.http.IdentityFactory
import emmo.diary.app.network.toNetworkError
import app.net.params.MessageActionParams
import app.net.result.EmptyResult
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class RemoveEntryTask(
    private val session: Session,
    private val vm: DiaryListViewModel2,
    private val entryId: String,
    private val isDelete: Boolean,
    private val onComplete: (Boolean) -> Unit,
    private val params: MessageActionParams,
) {
    /**
     * Deletes or marks as read the entry [entryId] and updates [vm] if [session] is still current.
     */
    @Suppress("LongMethod")
    suspend fun run() {
        // Captured before the request so codes 1403 and 14033 persist user info with the token
        // from the start of the call.
        val existingToken = UserSessionManager.currentUser.token

        val netResult = try {
            val entity = if (isDelete) {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).deleteNoticeMessage(params, session)
            } else {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).setNoticeRead(params, session)
            }

            when (entity.code) {
                0 -> {
                    val dataObj = entity.data ?: EmptyResult::class.java.newInstance()
                    Ok(dataObj, entity.msg)
                }
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(existingToken)
                    BizError(entity.code, entity.msg)
                }
                else -> BizError(entity.code, entity.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        // Only update UI if this session is still current
        if (session != UserSessionManager.currentSession()) return

        // The id leaves the selection whatever the outcome, as long as the session check passed.
        vm.selectedIds.remove(entryId)
        val success = netResult is Ok

        when (netResult) {
            is Ok -> {
                // On success, a delete drops the entry from itemsState, while mark-read first
                // converts the id through IdentityFactory.
                if (isDelete) {
                    vm.itemsState.removeEntry(entryId)
                } else {
                    vm.itemsState.markRead(IdentityFactory.create(entryId))
                }
                // Runs after either change, and only on success.
                DiaryListViewModel2.market(vm)
            }
            is BizError -> {
                // Shows the server message, falling back to the generic network-check string when
                // msg is null.
                vm.postError(netResult.msg ?: AppBootstrap.application().getString(R.string.error_check_network))
            }
            is ExceptionResult -> {
                vm.postError(AppBootstrap.application().getString(R.string.error_check_network))
            }
        }

        // Skipped entirely when the session changed, because the early return above also bypasses
        // this callback.
        onComplete(success)
        if (success) StatsHolder.loadStats()
    }
}
