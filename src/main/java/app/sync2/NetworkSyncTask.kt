/*
 * Sends a diary entry's chosen flower style, mood image and trimmed text to the server, adding a
 * new flower or editing an existing one, then reports the result to an editor view model. The
 * image is fetched on the IO dispatcher first, and the scope is checked for cancellation before
 * any request goes out. Each response code becomes either an Ok or a BizError, and any exception
 * from the request step is mapped by WorkManagerBase.toNetworkError. On success a PlantedFlower is
 * posted to commentLiveData; otherwise an error message is posted. In every case the saving flag
 * is cleared at the end.
 */
package app.sync2

import app.AppBootstrap
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.diary.media.MoodImageFetcher
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import app.net.result.EmptyResult
import app.net.result.FlowerAddResult
import app.net.result.FlowerStyleSelection
import app.net.result.PlantedFlower
import app.net.params.FlowerAddParams
import app.net.params.FlowerEditParams
import app.media.util.WorkManagerBase
import java.util.UUID

/**
 * Whether planted is null decides between adding and editing. When it is present, its localId
 * identifies the flower on the server and is kept for the local copy.
 */
internal class NetworkSyncTask(
    private val entry: Emj,
    private val planted: PlantedFlower?,
    private val viewModel: EditorViewModel,
    private val request: FlowerStyleSelection,
    private val content: String,
    private val fallbackTitle: String,
) {
    /**
     * The scope is used only to check for cancellation after the image fetch. Results go out
     * through LiveData and are not returned.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Unit {
        try {
            val encodedImage = withContext(Dispatchers.IO) {
                MoodImageFetcher(entry).fetch()
            }
            // If the scope was cancelled during the fetch, this throws CancellationException,
            // which is rethrown below, so no request is sent.
            scope.ensureActive()
            // The token is read before the request, so persistUserInfo receives the token that was
            // current when the call was made.
            val token = UserSessionManager.currentUser.token
            val bizStatusOrNetworkError: NetworkResult<*> = try {
                // Surrounding whitespace is removed, so "  hi \n" is sent as "hi". The same trim
                // is applied again when the local copy is built.
                val normalizedContent = content.trim()
                val api = ApiClient.createService(EmmoDiaryApi::class.java)
                if (planted == null) {
                    val response = api.addFlower(
                        FlowerAddParams(
                            color = requireNotNull(request.color),
                            flowerId = requireNotNull(request.flower).id,
                            pedicelId = requireNotNull(request.stem).id,
                            moodUrl = encodedImage,
                            content = normalizedContent,
                        )
                    )
                    when (response.code) {
                        // A success without a body still yields an (empty) result object.
                        0 -> Ok(
                            data = response.data ?: FlowerAddResult::class.java.newInstance(),
                            msg = response.msg,
                        )
                        // For these codes the session manager handles the token before the error is reported.
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(token)
                            BizError(ret = response.code, msg = response.msg)
                        }
                        else -> {
                            BizError(ret = response.code, msg = response.msg)
                        }
                    }
                } else {
                    val response = api.editFlower(
                        FlowerEditParams(
                            id = planted.localId,
                            color = requireNotNull(request.color),
                            flowerId = requireNotNull(request.flower).id,
                            pedicelId = requireNotNull(request.stem).id,
                            moodUrl = encodedImage,
                            content = normalizedContent,
                        )
                    )
                    when (response.code) {
                        // The edit result's data is never read later. The empty instance only
                        // keeps Ok non-null.
                        0 -> Ok(
                            data = response.data ?: EmptyResult::class.java.newInstance(),
                            msg = response.msg,
                        )
                        // This branch handles these codes the same way as the add branch.
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(token)
                            BizError(ret = response.code, msg = response.msg)
                        }
                        else -> {
                            BizError(ret = response.code, msg = response.msg)
                        }
                    }
                }
            } catch (error: Exception) {
                WorkManagerBase.toNetworkError(error = error)
            }

            when (bizStatusOrNetworkError) {
                is Ok<*> -> {
                    // An edit keeps the existing id, while an add gets a fresh random UUID. The
                    // server's FlowerAddResult is not consulted here.
                    val localId = planted?.localId ?: UUID.randomUUID().toString()

                    val created = PlantedFlower(
                        localId = localId,
                        style = request,
                        moodUrl = encodedImage,
                        content = content.trim(),
                        userId = AppBootstrap.getCurrentUid(),
                        userName = ShareUtils.decodeUrlOrDefault(
                            u = UserSessionManager.currentUser.userName,
                        ),
                    )
                    // postValue allows this call from a background thread. Observers receive the
                    // value on the main thread.
                    viewModel.commentLiveData.postValue(created)
                }
                is BizError -> {
                    val message = bizStatusOrNetworkError.msg
                    // A null or blank server message falls back to fallbackTitle. For example, ""
                    // or "  " shows fallbackTitle, while "Expired" is shown as is.
                    if (message != null) {
                        message.let {
                            viewModel.postError(
                                message = if (it.isNotBlank()) it else fallbackTitle,
                            )
                        }
                    } else {
                        viewModel.postError(
                            message = fallbackTitle,
                        )
                    }
                }
                is ExceptionResult -> {
                    viewModel.postError(
                        message = fallbackTitle,
                    )
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            viewModel.postError(
                message = fallbackTitle,
            )
        } finally {
            // This runs after success, error and cancellation alike, so the saving indicator is
            // always reset.
            viewModel.saving.postValue(false)
        }
    }
}
