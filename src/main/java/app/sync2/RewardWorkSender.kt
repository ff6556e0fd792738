/*
 * Sends a tip for one work to the server, then updates the owner's tipping LiveData with a record
 * built on the device, so no refetch is needed. The raw response is first mapped to Ok, BizError
 * or a network error, and each outcome is then handled separately. Failures are logged and shown
 * through the owner's error reporting. The loading indicator is shown before the request and
 * hidden after whichever outcome is handled.
 */
package app.sync2

import app.AppBootstrap
import app.constants.Constants
import app.content.EmjDetailEntity
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.TippingEmmoParams
import app.net.result.EmptyResult
import app.net.result.TippingInfo
import app.net.result.TippingItem
import text.StringUtils
import emmo.diary.app.R
import app.world.flower.EmmoDetailActionHandler
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import java.util.UUID

internal class RewardWorkSender(
    private val owner: MoodViewModel,
    private val workUuid: String,
    private val workType: Int,
    private val workTag: String,
    private val onRewarded: EmmoDetailActionHandler
) {
    suspend fun send() {
        owner.showLoading()
        val params = TippingEmmoParams(workUuid, workType, workTag)
        val api = ApiClient.serviceLazy
        val sm = UserSessionManager.instance
        // The token is captured before the request, so the session-code branch below persists the
        // token that was current when the call was made.
        val userToken = UserSessionManager.currentUser.token

        val result: NetworkResult<*> = try {
            val resp = ApiClient.retrofit.create(EmmoDiaryApi::class.java).tipEmmo(params)
            when {
                // Null data is replaced by EmptyResult, so an Ok result always carries a value.
                resp.code == 0 -> Ok(resp.data ?: EmptyResult(), resp.msg)
                // For either of these two codes, user info is persisted with the earlier token,
                // but the result still counts as a business error.
                resp.code == 1403 || resp.code == 14033 -> {
                    UserSessionManager.persistUserInfo(userToken)
                    BizError(resp.code, resp.msg)
                }
                else -> BizError(resp.code, resp.msg)
            }
        } catch (e: Exception) {
            // Any exception from creating or calling the API ends up here and is turned into a
            // network error result.
            WorkManagerBase.toNetworkError(e)
        }

        if (result is Ok) {
            Constants.cache.v("\u6253\u8d4f\u4f5c\u54c1\u6210\u529f")
            // With no existing tipping info, counting starts from TippingInfo(0), so the first tip
            // produces a total of 1.
            val tippingInfo = owner.mutableItems.value ?: TippingInfo(0)
            val user = UserSessionManager.currentUser

            // The timestamp is in seconds (millis / 1000). VIP is true only for the string "1",
            // and a null userId becomes "".
            val newTipping = TippingItem(
                UUID.randomUUID().toString(),
                user.userId ?: "",
                user.userName,
                user.avatarUrl,
                owner.mutableStatus.value?.emmoId,
                user.isVip == "1",
                System.currentTimeMillis() / 1000,
                workType,
                workTag,
                "gem"
            )

            // The list is copied and a new TippingInfo is assigned, leaving the old value
            // untouched. For example, total 3 with 3 entries becomes total 4 with 4 entries.
            val newList = ArrayList(tippingInfo.tippingList)
            newList.add(newTipping)
            owner.mutableItems.value = TippingInfo(tippingInfo.total + 1, newList)
            onRewarded()
        } else if (result is BizError) {
            Constants.cache.v("\u6253\u8d4f\u4f5c\u54c1\u5931\u8d25: " + result.msg)
            // A null or blank server message falls back to a fixed string resource.
            owner.postError(result.msg?.takeIf { !StringUtils.isBlank(it) } ?: AppBootstrap.getApplication().getString(R.string.org_ok))
        } else if (result is ExceptionResult) {
            Constants.cache.v("\u6253\u8d4f\u4f5c\u54c1\u5f02\u5e38: " + result.throwable.message)
            // The exception text is only logged; the user sees the fixed resource string.
            owner.postError(AppBootstrap.getApplication().getString(R.string.org_ok))
        } else {
            throw NoWhenBranchMatchedException()
        }
        // This is skipped if anything above throws, for example onRewarded.
        owner.hideLoading()
    }
}
