/*
 * Serves an invite and reward activity from native code. Each server call goes through
 * executeRequest, which checks that the session captured at construction is still current before
 * and after the call. It turns any result that isn't Ok into an IllegalStateException with a
 * localized message. claimWorldItem reloads the activity detail, checks its id against activityId
 * and normalizes the chosen world item before reading the wallet. spendCurrency checks price and
 * balance against that item and wallet, then stores the purchase result in buffer. buildParams
 * produces the JSON object describing this session, first fetching the user's eid during warm-up
 * when it is missing.
 */
package app.sync2

import app.net.params.BaseParams
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import app.base.BillingViewModel
import app.content.GetUserResult
import app.diary.draft.DiaryRepository
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.ActivityParams
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PalWorldItem
import app.net.result.Wallet
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.putJsonArray
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.coroutineContext
import emmo.diary.app.R

class InviteRewardClient : BillingViewModel() {
    /**
     * Captured once; checkSession compares every request against it, so after a session change
     * requests throw instead of moving to the new session.
     */
    val session = UserSessionManager.currentSession()
    /**
     * Random for each instance and sent as sessionId by buildParams.
     */
    var sessionId: String = UUID.randomUUID().toString()
    var activityId: String = ""
    var targetId: String? = null
    var userId: String? = null
    /** Generation of the session the opening page ran under; a page opened from another page must run under it. */
    var sessionGeneration: Long? = null
    val buffer = DiaryRepository(11, 0.toByte())

    suspend fun sendRequest(opcode: String, params: JsonObject): Any? {
        // Only the field for the given opcode is read from params. For example, "claim" requires a
        // non-blank rewardId and leaves inviteCode and beforeId null, and an empty beforeId is
        // sent as null.
        val params = ActivityParams(
            activityId = activityId,
            inviteCode = if (opcode == "invite") params.requireString("inviteCode") else null,
            rewardId = if (opcode == "claim") params.requireString("rewardId") else null,
            beforeId = if (opcode == "invitations") params["beforeId"]?.stringOrNull?.takeIf { it.isNotEmpty() } else null
        )
        return executeRequest { familyRequest(opcode, params, it) }
    }

    suspend fun claimWorldItem(itemId: String): Pair<PalWorldItem, Wallet> {
        // The item is taken from freshly fetched detail rather than from caller input. A reply
        // that isn't an object, another activity id, a missing item or an item that fails
        // normalizing all throw the activity-mismatch error.
        val detail = sendRequest("detail", JsonObject(emptyMap()))
            as? JsonObject
            ?: throw IllegalStateException(getResString(R.string.invite_error_activity_mismatch).toString())
        if (detail["activity"]?.jsonObject?.get("id")?.jsonPrimitive?.contentOrNull != activityId) {
            throw IllegalStateException(getResString(R.string.invite_error_activity_mismatch).toString())
        }
        val worldItem = (detail["worldItems"] as? JsonArray)
            ?.filterIsInstance<JsonObject>()
            ?.firstOrNull { it["id"]?.jsonPrimitive?.contentOrNull == itemId }
            ?: throw IllegalStateException(getResString(R.string.invite_error_activity_mismatch).toString())
        val palWorldItem = encodeWorldItem(worldItem)
            ?: throw IllegalStateException(getResString(R.string.invite_error_activity_mismatch).toString())
        // The wallet comes from a second session-checked request, and the cast throws if the
        // returned data is not a Wallet.
        return Pair(palWorldItem, executeRequest { executeApi { apiService.getWalletInfo(BaseParams(), it) } } as Wallet)
    }

    // Ensures the session this client was created with is still the active one.
    fun checkSession() {
        // Passes only when the captured session is non-null and still current, its generation
        // equals sessionGeneration when that is set, and its userId equals userId when that is
        // set.
        val session = session
        if (session != null && session == UserSessionManager.currentSession() &&
            (sessionGeneration == null || sessionGeneration == session.generation)) {
            val userId = userId
            if (userId == null || userId == session.userId) {
                return
            }
        }
        throw IllegalStateException(getResString(R.string.invite_error_unknown).toString())
    }

    suspend fun executeRequest(block: suspend (Session) -> NetworkResult<Any?>): Any? {
        // ensureActive throws if the coroutine was cancelled during the call, and the second
        // checkSession throws if the session changed meanwhile; either way no data is returned.
        checkSession()
        val result = block(session!!)
        coroutineContext.ensureActive()
        checkSession()
        return when (result) {
            is Ok -> result.data
            is BizError -> {
                // A null or blank server message falls back to the generic request-failed text.
                throw IllegalStateException((result.msg?.ifBlank { null }
                    ?: getResString(R.string.invite_error_request_failed)).toString())
            }

            is ExceptionResult -> throw IllegalStateException(
                getResString(R.string.invite_error_request_failed).toString()
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun encodeWorldItem(item: JsonObject): PalWorldItem? {
        return runCatching {
            // Keeps only gem and crystal options and returns null if none remain or a type
            // repeats; for example, two gem entries give a set size of 1 against a list size of 2.
            val typeSet = listOf("gem", "crystal")
            val unlockOptions = item["unlockOptions"] as? JsonArray ?: return null
            val option = unlockOptions
                .filterIsInstance<JsonObject>()
                .filter { it["type"]?.jsonPrimitive?.contentOrNull in typeSet }
            if (option.isEmpty() || option.map { it["type"] }
                    .toSet().size != option.size
            ) {
                return null
            }
            // An option whose amount is missing or not an Int drops out of unlockSet, so the size
            // check below rejects the item.
            val unlockSet = option.mapNotNull {
                it["amount"]?.jsonPrimitive?.intOrNull
            }
            // Amounts are capped so that amount * quantity (at most 100) fits in an Int
            if (unlockSet.size != option.size || unlockSet.any { it !in 0..Int.MAX_VALUE / 100 }) {
                return null
            }
            val cateType = (item["cateType"] as? JsonPrimitive)?.takeIf { it.isString }
                ?.let {
                    JsonObject(mapOf("cateType" to it))
                }
            // Only the filtered options reach the decoder, so option types other than gem and
            // crystal never appear in the PalWorldItem.
            val rawJson = JsonObject(item.toMutableMap().also {
                it["unlockOptions"] = JsonArray(option)
                if (cateType != null) {
                    it["cateType"] = cateType
                }
            })
            val palWorldItem =
                AppBootstrap.json.decodeFromJsonElement(
                    PalWorldItem.serializer(),
                    rawJson
                )
            // A blank id yields null, and any exception thrown while decoding is caught by
            // runCatching and also yields null.
            palWorldItem.takeIf { it.id.isNotBlank() }
        }.getOrNull()
    }

    suspend fun buildParams(isWarmup: Boolean): Any {
        checkSession()
        // The eid normally comes from the current user, and the server is asked only during
        // warm-up when that eid is empty.
        var eid = UserSessionManager.currentUser.eId.orEmpty().trim()
        if (isWarmup && eid.isEmpty()) {
            val user = (executeRequest { FetchRequestCoroutine()(it) } as GetUserResult).user
            // The fetched user must belong to the captured session and carry a non-blank eid.
            if (user.userId != session!!.userId || user.eId.isNullOrBlank()) {
                throw IllegalStateException(getResString(R.string.invite_error_request_failed).toString())
            }
            // The captured session is passed with the updated user, and a false result aborts with
            // the unknown error instead of using the eid.
            if (!UserSessionManager.compareAndSetUser(
                    UserSessionManager.currentUser.copy(eId = user.eId),
                    session
                )
            ) {
                throw IllegalStateException(getResString(R.string.invite_error_unknown).toString())
            }
            eid = user.eId.orEmpty().trim()
        }

        // transport and navigation are fixed to "native", language is the device locale tag such
        // as "en-US", and capabilities lists the two supported actions.
        return buildJsonObject {
            put("activityId", JsonPrimitive(activityId))
            put("sessionId", JsonPrimitive(sessionId))
            put("transport", JsonPrimitive("native"))
            put("navigation", JsonPrimitive("native"))
            put("eid", JsonPrimitive(eid))
            put("language", JsonPrimitive(Locale.getDefault().toLanguageTag()))
            putJsonArray("capabilities") {
                add("purchaseWorldItem")
                add("signIn")
            }
        }
    }

    suspend fun spendCurrency(
        item: PalWorldItem,
        wallet: Wallet,
        type: String,
        amount: Int
    ) {
        // Exactly one option of the requested type must exist; none or two gem options for type
        // "gem" both throw.
        val option = item.unlockOptions.singleOrNull { it.type.value == type } ?: throw IllegalStateException(
            getResString(R.string.invite_error_activity_mismatch).toString()
        )
        val price = option.amount
        // A price of at most Int.MAX_VALUE / 100 = 21474836 and an amount of 1..100 keep price *
        // amount within Int, because 21474836 * 100 = 2147483600.
        if (!(price in 0..Int.MAX_VALUE / 100 && amount in 1..100)) {
            throw IllegalStateException(getResString(R.string.invite_error_activity_mismatch).toString())
        }
        // Any type other than "gem" reads the crystal balance.
        val balance = if (type == "gem") wallet.gem else wallet.crystal
        // Example: a price of 50 and an amount of 3 need a balance of at least 150.
        if (balance < price * amount) {
            throw IllegalStateException(getResString(R.string.invite_error_activity_mismatch).toString())
        }
        val result = executeRequest { NetworkRequestCoroutine(type, item, amount, this)(it) } as PWPlacedItemListWrapper
        // The returned placed-item list is stored under targetId, which may still be null here.
        buffer.updatePurchases(targetId, result.list)
    }


    private companion object {
        /**
         * Accepts only string primitives that are non-empty after trimming; numbers, nulls,
         * missing keys and blank strings throw the bad-response error.
         */
        private fun JsonObject.requireString(key: String): String {
            return (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException(getResString(R.string.invite_error_bad_response).toString())
        }

        private val JsonElement.stringOrNull: String?
            get() = (this as? JsonPrimitive)?.takeIf { it.isString }?.content

        private fun getResString(id: Int): String {
            return AppBootstrap.application.getString(id)
        }
    }
}
