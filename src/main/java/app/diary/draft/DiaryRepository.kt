package app.diary.draft

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.params.HerUserIdParams
import app.net.params.MessageCategory
import app.net.params.PalEmailDetailParams
import app.net.result.EMPal
import app.net.result.PalEmailDetailResponse
import app.net.result.PalListWrapper
import app.net.result.WorldTemplateList
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.content.BaseEntity
import analytics.SnapshotStore
import app.AppBootstrap

/**
 * Network repository shared by the screens' view models. [kind] and [flag] only tell the
 * construction sites apart; [category] is the message category a repository was built for.
 */
class DiaryRepository(val kind: Int = 0, val flag: Byte = 0) {
    var category: MessageCategory? = null
        private set

    constructor(category: MessageCategory) : this() {
        this.category = category
    }

    /** The latest item list bought or loaded for each world, by world id. */
    val purchases = HashMap<String?, List<app.net.result.PWPlacedItem>>()

    fun updatePurchases(worldId: String?, items: List<app.net.result.PWPlacedItem>) {
        purchases[worldId] = items
    }

    /**
     * Loads the world templates. Code 0 is [Ok]; 1403 and 14033 end the session the request was
     * sent with; any thrown exception comes back as a network error.
     */
    suspend fun load(): NetworkResult<*> {
        val token = UserSessionManager.currentUser.token
        return try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).listWorld(BaseParams())
            when (response.code) {
                0 -> Ok(response.data ?: WorldTemplateList::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /** Loads the pal email [id], with the same result handling as [load]. */
    suspend fun runRequest(id: String): NetworkResult<*> {
        val token = UserSessionManager.currentUser.token
        return try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPalEmailDetail(PalEmailDetailParams(id))
            when (response.code) {
                0 -> Ok(response.data ?: PalEmailDetailResponse::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /** Loads the pal of user [herUserId] (the own pal for null). */
    suspend fun fetchByKey(herUserId: String?): NetworkResult<*> =
        request { getPalInfo(HerUserIdParams(herUserId)) }

    /** Loads the world [worldId] (the user's current world for null). */
    suspend fun fetchByName(worldId: String?): NetworkResult<*> =
        request { getWorldInfo(app.net.params.UserWorldParams(worldId)) }

    /** Loads the visitors of user [herUserId]'s world. */
    suspend fun fetchItem(herUserId: String?): NetworkResult<*> =
        request { getWorldVisitorsRank(HerUserIdParams(herUserId)) }

    /** Loads the text kept on the placed item [id]. */
    suspend fun fetchItemContent(id: String): NetworkResult<*> =
        request { getPlacedItemContent(app.net.params.GetItemContentParams(id)) }

    /** Saves [content] as the text of placed item [userItemId]. */
    suspend fun fetchRange(userItemId: String, content: String): NetworkResult<*> =
        request { savePlaceItemContent(app.net.params.SaveItemContentParams(userItemId, content)) }

    /** Loads page [page] ([size] a page) of the comments on world [userWorldId] left for [userId]. */
    suspend fun fetchPage(userWorldId: String, userId: String, page: Int, size: Int): NetworkResult<*> =
        request { getWorldMessage(app.net.params.WorldCommentListParams(userWorldId, userId, page, size)) }

    /** The signed-in user's saved world snapshots (a world's placed items with their timestamp token). */
    val owner: SnapshotStore
        get() = analytics.DailyTaskRunner.cacheFor(AppBootstrap.getCurrentUid())

    /** Loads the last change time of world [worldId]. */
    suspend fun extra(worldId: String?): NetworkResult<*> =
        request { getWorldLastTime(app.net.params.UserWorldParams(worldId)) }

    /** Loads the items placed in world [worldId] of user [herUserId] (the own world for nulls). */
    suspend fun data(herUserId: String?, worldId: String?): NetworkResult<*> =
        request { listPlacedItem(app.net.params.UserWorldItemsParams(herUserId, worldId)) }

    /** Buys a world item. */
    suspend fun sendRequest(params: app.net.params.WorldItemBuyParams): NetworkResult<*> =
        request { buyPlacedItem(params) }

    /** Loads page [current] ([size] a page) of the signed-in user's pal letters; the page's total is the letter count. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchByIds(current: Int, size: Int): NetworkResult<app.net.result.PalEmailListResponse> =
        request { getPalEmailList(app.net.params.PalEmailListParams(current.toString(), size.toString())) } as NetworkResult<app.net.result.PalEmailListResponse>
    /** The user's wallet (the balance a world purchase is checked against). */
    suspend fun fetchDefault(): NetworkResult<*> = request { getWalletInfo(BaseParams()) }

    /** Opens the world of template [worldId], paid in [unlockType]; answers the new OwnedWorld. */
    suspend fun createDiary(worldId: String, unlockType: app.net.result.CurrencyType): NetworkResult<*> =
        request { addUserWorld(app.net.params.AddWorldParams(worldId, unlockType, java.util.UUID.randomUUID().toString())) }

    /** Saves [params] (a world's name) for the user's world. */
    suspend fun submitAndNotify(params: app.net.params.EditUserWorldParams): NetworkResult<*> =
        request { editUserWorldInfo(params) }

    private suspend inline fun <reified T : Any> request(call: suspend EmmoDiaryApi.() -> BaseEntity<T>): NetworkResult<*> {
        val token = UserSessionManager.currentUser.token
        return try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).call()
            when (response.code) {
                0 -> Ok(response.data ?: T::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
