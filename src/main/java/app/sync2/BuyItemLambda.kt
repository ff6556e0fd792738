/*
 * Buys a sticker store group with one chosen currency on behalf of a DetailViewModel and reports
 * the outcome through that view model's LiveData fields. The suspend invoke first checks that a
 * price exists in that currency and that the cached wallet covers it, and only then sends the
 * request. If the wallet is not loaded yet, it asks for a refresh instead. On every exit it clears
 * inProgress and emits selectionLive.
 */
package app.sync2

import app.AppBootstrap
import app.net.result.CurrencyType
import app.net.result.StickerStoreGroup
import emmo.diary.app.R
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

class BuyItemLambda(
    private val request: StickerStoreGroup,
    private val viewModel: DetailViewModel,
    private val currency: CurrencyType
) {
    suspend operator fun invoke() {
        val errorLive = viewModel.errorLive
        val selectionLive = viewModel.selectionLive
        try {
            val options = request.unlockOptions
            // Only the first unlock option in the requested currency is used, so any later
            // duplicates are ignored.
            val price = options.firstOrNull {
                it.type == currency
            }

            if (price == null) {
                errorLive.value = AppBootstrap.application.getString(R.string.purchase_fail)
                return
            }

            val wallet = viewModel.walletLive.value
            if (wallet == null) {
                errorLive.value = AppBootstrap.application.getString(R.string.no_balance)
                viewModel.refresh()
                return
            }

            // Only GEM and CRYSTAL are checked against the wallet. For example, gem 5 against
            // price 10 fails, while gem 10 passes.
            val enough = when (currency) {
                CurrencyType.GEM -> wallet.gem >= price.amount
                CurrencyType.CRYSTAL -> wallet.crystal >= price.amount
                else -> true
            }

            if (!enough) {
                viewModel.sortLive.value = currency

                return
            }
            val response = viewModel.repository.sendPairRequest(request.id, currency.code)
            when (response) {
                is Ok -> {
                    viewModel.filterLive.value = StickerStoreGroup.markOwn(request)
                    viewModel.refresh()
                }

                is BizError -> {
                    val msg = response.msg
                    if (msg.isNullOrBlank()) {
                        errorLive.value = AppBootstrap.application.getString(R.string.purchase_fail)
                    } else {
                        errorLive.value = msg
                    }
                }

                else ->{
                    errorLive.value = AppBootstrap.application.getString(R.string.purchase_fail)
                }
            }
        } finally {
            // This runs after early returns and thrown exceptions too, so inProgress is cleared on
            // every path.
            viewModel.inProgress = false
            selectionLive.value = Unit
        }
    }
}
