/*
 * Wraps sticker, promotion and pairing requests to the diary backend in suspend calls that return
 * a NetworkResult. Each request method first reads the current user's token, then creates the API
 * from the shared Retrofit client and maps the response code. Code 0 becomes Ok, with an empty
 * result object when data is null. Codes 1403 and 14033 persist the captured token and then return
 * BizError, and any other code is a BizError. Thrown exceptions become network errors through
 * WorkManagerBase. The picture upload instead copies a content Uri into a temporary cache file,
 * uploads it and deletes the file afterwards.
 */
package analytics

import android.content.Context
import android.net.Uri
import app.diary.media.CosUploader
import app.diary.media.Session
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.params.BuyStickerGroupParams
import app.net.params.PageParams
import app.net.params.PromotionSubmitParams
import app.net.params.StickerGroupIdParams
import app.net.params.StickerStoreListParams
import app.net.result.EmptyResult
import app.net.result.MyStickerGroupsWrapper
import app.net.result.PromotionHistoryPage
import app.net.result.PromotionHistoryResult
import app.net.result.StickerCategory
import app.net.result.StickerStoreItemsWrapper
import app.net.result.StickerStorePageWrapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * The class has no fields, and every call creates its own API proxy from ApiClient.retrofit, so no
 * state is shared between calls.
 */
class DiaryNetworkService {
    /**
     * Sends email as groupId and target_uuid as unlockType in a BuyStickerGroupParams to
     * buyStickerGroup.
     */
    suspend fun sendPairRequest(email: String, target_uuid: String): NetworkResult<*> {
        // The token is read before the suspending request, so the persist step uses the user who
        // started the call even if the current user changes meanwhile.
        val currentToken = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.buyStickerGroup(
                BuyStickerGroupParams(
                    groupId = email,
                    unlockType = target_uuid
                )
            )

            when (response.code) {
                // A null data field becomes EmptyResult, so Ok from this call never holds null.
                0 -> Ok(response.data ?: EmptyResult(), response.msg)
                // For these two codes the token captured before the request is persisted. The
                // failure is still reported as BizError with the server's code and message.
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(currentToken)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Only Exception is caught here. toNetworkError turns it into a NetworkResult, so the
            // failure reaches the caller as a value rather than a throw.
            WorkManagerBase.toNetworkError(e)
        }
    }

    suspend fun fetchStickerPage(category: StickerCategory, page: Int): NetworkResult<*> {
        val capturedToken = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // Only MOOD goes to the mood list and every other category uses the diary list. Both
            // send the page as a string; size keeps its default (the 2 once passed was its defaults mask).
            val response = when (category) {
                StickerCategory.MOOD -> api.getStickerStoreList(StickerStoreListParams(page.toString()))
                else -> api.getDiaryStickerList(StickerStoreListParams(page.toString()))
            }
            when (response.code) {
                // With no data the page is an empty StickerStorePageWrapper, whichever list was
                // queried.
                0 -> Ok(response.data ?: StickerStorePageWrapper(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(capturedToken)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    suspend fun fetchThirdPartyPromotions(current: Int, size: Int, session: Session): NetworkResult<*> {
        val capturedToken = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.getThirdPartyPromotions(
                PageParams(current, size),
                session
            )

            when (response.code) {
                // Paging uses PageParams(current, size), with session passed beside it. Null data
                // becomes a PromotionHistoryResult that wraps an empty PromotionHistoryPage.
                0 -> Ok(response.data ?: PromotionHistoryResult(PromotionHistoryPage()), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(capturedToken)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    suspend fun fetchStickersByGroup(groupId: String): NetworkResult<*> {
        val capturedToken = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.getStickerListByGroupId(
                StickerGroupIdParams(groupId)
            )

            when (response.code) {
                // With no data the result is an empty StickerStoreItemsWrapper for the given
                // groupId.
                0 -> Ok(response.data ?: StickerStoreItemsWrapper(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(capturedToken)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    suspend fun fetchMyStickerGroups(): NetworkResult<*> {
        val currentTokenForSafety = UserSessionManager.currentUser.token

        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.getMyStickerGroupList(
                BaseParams()
            )

            when (response.code) {
                // Null data becomes an empty MyStickerGroupsWrapper, so Ok never holds null here.
                0 -> Ok(response.data ?: MyStickerGroupsWrapper(), response.msg)

                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(currentTokenForSafety)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    suspend fun submitThirdPartyPromotion(params: PromotionSubmitParams, userSession: Session): NetworkResult<*> {
        val capturedToken = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.submitThirdPartyPromotion(
                params,
                userSession
            )

            when (response.code) {
                // The caller supplies both the params and the session unchanged, and a missing
                // data field becomes EmptyResult.
                0 -> Ok(response.data ?: EmptyResult(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(capturedToken)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /** Uploads the picture at [uri] to the file store; Ok carries the picture's URL. */
    suspend fun uploadPicture(context: Context, uri: Uri): NetworkResult<String> = try {
        // Creating and filling the file runs on the IO dispatcher, so the blocking copy stays off
        // the caller's thread.
        val file = withContext(Dispatchers.IO) {
            // The file goes into the app cache with prefix upload_ and suffix .jpg, whatever the
            // source type. createTempFile gives each call its own name.
            File.createTempFile("upload_", ".jpg", context.cacheDir).also { target ->
                try {
                    // openInputStream can return null. checkNotNull then throws
                    // IllegalStateException, which the cleanup below handles before the outer
                    // catch turns it into a network error.
                    checkNotNull(context.contentResolver.openInputStream(uri)).use { input ->
                        target.outputStream().use { input.copyTo(it) }
                    }
                } catch (t: Throwable) {
                    // Deleting before rethrowing keeps a partly copied file out of the cache when
                    // opening or copying fails.
                    target.delete()
                    throw t
                }
            }
        }
        val url = try {
            // A null upload result and a null accessUrl both leave url null.
            CosUploader.uploadWithRandomKey(file.absolutePath)?.accessUrl
        } finally {
            // The temp file is removed whether the upload returns or throws, since it is needed
            // only as the source path.
            file.delete()
        }
        // Success carries an empty message. A missing URL goes through the same error mapping as
        // an exception.
        if (url != null) Ok(url, "") else WorkManagerBase.toNetworkError(IllegalStateException("upload failed"))
    } catch (e: Exception) {
        WorkManagerBase.toNetworkError(e)
    }
}
