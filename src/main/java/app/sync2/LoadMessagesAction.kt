/*
 * Loads one month of flower watering records for a query and turns a success into a paginated
 * TippingListResult. Any failure posts an error message to the ChatViewModel. run waits for
 * parentJob, calls fetch and branches on the result type. It then hands the page result, or null
 * on any failure, to onComplete. fetch does the network call and maps reply codes to Ok or
 * BizError.
 */
package app.sync2

import app.AppBootstrap
import app.content.BaseEntity
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.result.FlowerWateringListResult
import app.net.result.TippingListResult
import app.net.params.FlowerWateringListParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import emmo.diary.app.R

class LoadMessagesAction(
    private val parentJob: Job?,
    private val year: Int,
    private val month: Int,
    private val owner: ChatViewModel,
    private val onComplete: ((TippingListResult?) -> Unit)?,
    private val query: String
) {

    suspend fun run() {
        // Joining first means this load starts only after the previous job completes or is
        // cancelled.
        parentJob?.join()
        var message: String?
        var pageResult: TippingListResult? = null
        try {
            // A missing token becomes an empty string rather than failing here.
            val token = UserSessionManager.currentUser.token.orEmpty()
            val result = fetch(token)
            when (result) {
                is Ok -> {
                    val paginated = (result.data as FlowerWateringListResult).paginate(year, month)
                    pageResult = paginated
                    if (year == LoadMessagesAction.SOURCE_API) {
                        owner.items.value = paginated.records
                    }
                }

                is BizError -> {
                    message = result.msg
                    if (message != null) {
                        // A blank server message counts as missing, so the user always sees text:
                        // null or blank falls back to the localized load failure string.
                        if (message.isBlank()) message = null
                    }
                    if (message == null) message = AppBootstrap.getApplication().getString(R.string.messages_load_failed)
                    owner.postError(message)
                }

                is ExceptionResult -> owner.postError(
                    AppBootstrap.getApplication().getString(R.string.messages_load_failed)
                )

                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: CancellationException) {
            // Cancellation skips onComplete and propagates, while every other path reaches
            // onComplete.
            throw e
        } catch (e: Exception) {
            owner.postError(AppBootstrap.getApplication().getString(R.string.messages_load_failed))
        }
        onComplete?.invoke(pageResult)
    }

    private suspend fun fetch(token: String): NetworkResult<*> {
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = FlowerWateringListParams(query, year, month)
            val response: BaseEntity<FlowerWateringListResult> = api.listFlowerWateringRecord(params)
            if (response.code == 0) {
                Ok(response.data ?: FlowerWateringListResult::class.java.newInstance(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    // Codes 1403 and 14033 also persist the user info with the token passed in
                    // before the error is returned.
                    UserSessionManager.persistUserInfo(token)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    companion object {
        private const val SOURCE_API = 1
    }
}
