package viewmodel

import app.net.params.RedeemCodeParams
import app.net.result.RedeemCodeResult
import app.net.result.RedeemedItem
import app.sync2.DetailViewModel
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/** Redeems a store code; the outcome goes to countLive and the dialog leaves its submitting state. */
class SubmitCodeCoroutine(
    private val viewModel: DetailViewModel,
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result: NetworkResult<RedeemCodeResult> = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).useNewUserGift(RedeemCodeParams(code))
            if (response.code == 0) Ok(RedeemCodeResult(items(response.data)), response.msg ?: "") else BizError(response.code, response.msg)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.toNetworkError()
        }
        viewModel.visibleLive.value = false
        viewModel.countLive.value = result
        // A redeemed code changes the balance: the wallet is loaded again (as the store's resume does).
        if (result is Ok) viewModel.refresh()
    }

    // The granted items are read as {items: [{name, imageUrl}]} (or a bare array of them); anything else grants none.
    private fun items(data: JsonElement?): List<RedeemedItem> {
        val list = (data as? JsonArray) ?: ((data as? JsonObject)?.get("items") as? JsonArray) ?: return emptyList()
        return list.mapNotNull { element ->
            val item = element as? JsonObject ?: return@mapNotNull null
            val name = (item["name"] as? JsonPrimitive)?.content ?: return@mapNotNull null
            RedeemedItem(name, (item["imageUrl"] as? JsonPrimitive)?.content)
        }
    }
}
