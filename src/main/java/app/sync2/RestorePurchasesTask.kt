package app.sync2

import app.net.params.BaseParams
import app.net.result.GemstoneProductListWrapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the gem products on sale: the list goes to purchaseResult and the store's note to
 * restoreResult; the load state follows the reply and busy ends either way.
 */
class RestorePurchasesTask(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.billingClient.updateSelection(false)
            val result = NetworkResult.create {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).listGemstoneProduct(BaseParams())
            }
            viewModel.billingClient.handleResponse(result) { (it as GemstoneProductListWrapper?)?.list.isNullOrEmpty() }
            if (result is Ok) {
                val data = result.data ?: GemstoneProductListWrapper()
                viewModel.purchaseResult.value = data.list
                viewModel.restoreResult.value = data.subtitle
            } else if (result is BizError) {
                viewModel.infoMessage.value = result.msg
            }
        } finally {
            viewModel.busy.value = false
        }
    }
}
