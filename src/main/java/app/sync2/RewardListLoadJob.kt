package app.sync2

import app.diary.media.UserSessionManager
import app.net.params.TippingListParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.CoroutineScope

/**
 * Loads page [page] ([size] a page) of the tips given to emmo [emmoId] and hands the records to
 * [callback]; a failed load hands on an empty list.
 */
class RewardListLoadJob(
    private val emmoId: String,
    private val page: Int,
    private val size: Int,
    private val callback: (MutableList<Any?>) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val token = UserSessionManager.currentUser.token
        val records: MutableList<Any?> = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .listEmmoTipping(TippingListParams(emmoId = emmoId, current = page, size = size))
            if (response.code == 1403 || response.code == 14033) UserSessionManager.persistUserInfo(token)
            if (response.code == 0) response.data?.records.orEmpty().toMutableList() else ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
        callback(records)
    }
}
