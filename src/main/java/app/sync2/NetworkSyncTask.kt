package app.sync2

import common.AppHolder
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
 * Saves one flower entry: adds a new one when planted is null, otherwise edits it, then reports
 * the outcome through viewModel.
 */
internal class NetworkSyncTask(
    private val entry: Emj,
    private val planted: PlantedFlower?,
    private val viewModel: EditorViewModel,
    private val request: FlowerStyleSelection,
    private val content: String,
    private val fallbackTitle: String,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Unit {
        try {
            val encodedImage = withContext(Dispatchers.IO) {
                MoodImageFetcher(entry).ensureImageEncoded()
            }
            // The image encoding can take a while, so a cancelled scope stops here before any
            // request is sent.
            scope.ensureActive()
            // Read before the request so that the token handed to persistUserInfo is the one this
            // request ran under.
            val token = UserSessionManager.currentUser.token
            val bizStatusOrNetworkError: NetworkResult<*> = try {
                val normalizedContent = content.trim()
                val api = ApiClient.createService(EmmoDiaryApi::class.java)
                if (planted == null) {
                    val response = api.addFlower(
                        FlowerAddParams(
                            emotionColorId = requireNotNull(request.color),
                            flowerTypeId = requireNotNull(request.flower).id,
                            stemFlowerId = requireNotNull(request.stem).id,
                            image = encodedImage,
                            data = normalizedContent,
                        )
                    )
                    when (response.code) {
                        // A success without a body still yields an (empty) result object.
                        0 -> Ok(
                            payload = response.data ?: FlowerAddResult::class.java.newInstance(),
                            message = response.msg,
                        )
                        // For these codes the session manager handles the token before the error is reported.
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(token)
                            BizError(code = response.code, msg = response.msg)
                        }
                        else -> {
                            BizError(code = response.code, msg = response.msg)
                        }
                    }
                } else {
                    val response = api.editFlower(
                        FlowerEditParams(
                            id = planted.localId,
                            emotionColorId = requireNotNull(request.color),
                            flowerTypeId = requireNotNull(request.flower).id,
                            stemFlowerId = requireNotNull(request.stem).id,
                            image = encodedImage,
                            data = normalizedContent,
                        )
                    )
                    when (response.code) {
                        0 -> Ok(
                            payload = response.data ?: EmptyResult::class.java.newInstance(),
                            message = response.msg,
                        )
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(token)
                            BizError(code = response.code, msg = response.msg)
                        }
                        else -> {
                            BizError(code = response.code, msg = response.msg)
                        }
                    }
                }
            } catch (error: Exception) {
                // Any failure while building or sending the request ends up here, including a
                // missing color, flower or stem caught by requireNotNull.
                WorkManagerBase.toNetworkError(error = error)
            }

            when (bizStatusOrNetworkError) {
                is Ok<*> -> {
                    // An edit keeps its existing id, while a new entry gets a random UUID made on
                    // this side, not an id from the response.
                    val localId = planted?.localId ?: UUID.randomUUID().toString()

                    // Content is trimmed the same way as the text that was sent, so the posted
                    // entry matches the saved one.
                    val created = PlantedFlower(
                        localId = localId,
                        style = request,
                        header = encodedImage,
                        content = content.trim(),
                        creator = AppHolder.currentUid(),
                        cretorName = ShareUtils.decodeUrlOrDefault(
                            value = UserSessionManager.currentUser.nickname,
                        ),
                    )
                    // postValue is used because this may run off the main thread.
                    viewModel.commentLiveData.postValue(created)
                }
                is BizError -> {
                    val message = bizStatusOrNetworkError.msg
                    // A null or blank server message falls back to fallbackTitle.
                    if (message != null) {
                        message.let {
                            viewModel.showError(
                                errorMsg = if (it.isNotBlank()) it else fallbackTitle,
                            )
                        }
                    } else {
                        viewModel.showError(
                            errorMsg = fallbackTitle,
                        )
                    }
                }
                is ExceptionResult -> {
                    viewModel.showError(
                        errorMsg = fallbackTitle,
                    )
                }
            }
        } catch (error: CancellationException) {
            // CancellationException is also an Exception, so it must be rethrown here before the
            // general catch below turns a cancelled save into an error message.
            throw error
        } catch (error: Exception) {
            viewModel.showError(
                errorMsg = fallbackTitle,
            )
        } finally {
            // Runs on success, error and cancellation alike, so the saving flag is always cleared.
            viewModel.saving.postValue(false)
        }
    }
}
