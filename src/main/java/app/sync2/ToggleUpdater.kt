/*
 * Runs a like or unlike request for one diary from a coroutine, calling the Retrofit API directly.
 * A zero code updates the shared list item's like fields in place and republishes the list; any
 * other code, or a thrown exception, is only logged. The secondary constructor wires the republish
 * step to a content-list view model.
 */
package app.sync2

import app.constants.Constants
import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import app.net.params.DiaryLikeOrCancelParams
import app.view.thumbnail.ProviderFactory
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

/**
 * Likes ([liked]) or unlikes diary [diaryId] shown in a user's content list; only a successful call
 * changes [diary], in place, and the list is published again so the row redraws.
 */
class ToggleUpdater(
    private val viewModel: BillingViewModel,
    private val diary: NetDiaryItem,
    private val liked: Boolean,
    private val diaryId: String,
    private val republish: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reassigning status to its own value makes LiveData notify observers again, even though the
     * list object itself is unchanged.
     */
    constructor(
        viewModel: StatusViewModel5,
        diary: NetDiaryItem,
        liked: Boolean,
        @Suppress("UNUSED_PARAMETER") callback: ProviderFactory,
        diaryId: String,
        @Suppress("UNUSED_PARAMETER") continuation: Any?,
    ) : this(viewModel, diary, liked, diaryId, { viewModel.status.value = viewModel.status.value })

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()
        // The token is read before the call and handed to persistUserInfo when the server answers
        // 1403 or 14033.
        val token = UserSessionManager.currentUser.token
        try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .likeAndCancelLike(DiaryLikeOrCancelParams(diaryId, if (liked) "1" else "0"))
            if (response.code == 0) {
                diary.isLike = if (liked) "1" else "0"
                diary.liked = liked
                // The count drops by one but never below zero: an unliked count of 0 stays 0, and
                // 5 becomes 4.
                diary.likeCount = if (liked) diary.likeCount + 1 else max(0, diary.likeCount - 1)
                republish()
            } else {
                if (response.code == 1403 || response.code == 14033) UserSessionManager.persistUserInfo(token)
                Constants.cache.log("diary like failed: ${response.msg}")
            }
        } catch (e: Exception) {
            Constants.cache.log("diary like failed: ${e.message}")
        }
        viewModel.hideLoading()
    }
}
