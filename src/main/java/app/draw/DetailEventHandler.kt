/*
 * Receives events for the sticker store detail activity and acts on one of them according to kind.
 * The single argument is cast to the type that kind expects: a clicked view, a load state, an item
 * list, a wallet, a group, a flag, a currency type or an error string. Several branches read and
 * reset the activity's isLoadingGroup and isPurchasing flags, so a wallet or group that arrives
 * later can finish what an earlier click began. A mismatched argument type throws
 * ClassCastException.
 */
package app.draw

import android.app.Activity
import android.view.View
import app.net.result.CurrencyType
import app.net.result.StickerStoreGroup
import app.net.result.Wallet
import app.push.notice.PushUtils
import app.sync2.LoadState
import app.sync2.ReadyState
import app.util.ArrayUtils
import ext.showInsufficientBalanceDialog
import listeners.ResultHandler
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreDetailActivity

/**
 * 表情商店详情：购买、加载状态、错误提示。
 */
class DetailEventHandler(@JvmField val activity: StickerStoreDetailActivity, @JvmField val kind: Int) :
    (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val it = param as View
                // An owned group is not bought again: only type "1" is synced, using the current
                // item list, or an empty list if none has loaded yet.
                if (activity.group.isOwn == 1) {
                    if (activity.group.type == "1") {
                        val viewModel = activity.viewModel
                        val group = activity.group
                        val list = activity.viewModel.itemsLive.value ?: emptyList()
                        viewModel.syncData(list, group)
                        return
                    }
                    return
                }
                val viewModel = activity.viewModel
                val wallet = viewModel.walletLive.value
                // With a wallet already loaded, the purchase dialog opens at once; otherwise the
                // flag is set and a refresh is requested, so kind 3 opens the dialog when the
                // wallet arrives.
                if (wallet != null) {
                    activity.showPurchaseDialog(wallet)
                    return
                }
                activity.isLoadingGroup = true
                activity.viewModel.refresh()
            }

            1 -> {
                // Only ReadyState counts as loaded; null or any other state passes false to the
                // row binder.
                val state = param as LoadState?
                PushUtils.bindGroupRow(
                    activity.bindingHolder.binding,
                    activity.group,
                    state == ReadyState
                )
            }

            2 -> {
                val items = param as List<*>
                val adapter = activity.stickerAdapter
                adapter.items = items
                // The whole list is replaced, so the full data set is marked as changed.
                adapter.notifyDataSetChanged()
            }

            3 -> {
                val wallet = param as Wallet?
                if (activity.isLoadingGroup) {
                    // The flag is cleared first, so only the wallet that follows a buy click opens
                    // the dialog; the wallet must be non-null here, or !! throws.
                    activity.isLoadingGroup = false
                    activity.showPurchaseDialog(wallet!!)
                }
            }

            4 -> {
                val group = param as StickerStoreGroup?
                if (activity.isPurchasing) {
                    // The success toast shows only when this group update follows a purchase in
                    // progress.
                    activity.dismissLoading()
                    activity.isPurchasing = false
                    ArrayUtils.showToastRes(activity, R.string.purchase_success)
                }
                // Every group update stores the group and marks the activity result OK, whether or
                // not a purchase ran.
                activity.group = group!!
                activity.setResult(Activity.RESULT_OK)
                activity.updateCurrencyViews()
            }

            5 -> {
                if (activity.isPurchasing) {
                    activity.dismissLoading()
                    activity.isPurchasing = false
                }
            }

            6 -> {
                val enabled = param as Boolean
                // Only true triggers the toast, and the flag is then set back to false.
                if (enabled) {
                    ArrayUtils.showToastRes(activity, R.string.pack_no_longer_available)
                    activity.viewModel.enabledLive.value = false
                }
            }

            7 -> {
                val type = param as CurrencyType?
                if (type != null) {
                    // sortLive is cleared before the dialog opens; a null type does nothing.
                    activity.viewModel.sortLive.value = null
                    showInsufficientBalanceDialog(
                        activity,
                        type,
                        ResultHandler(27)
                    )
                }
            }

            else -> {
                val error = param as String?
                if (error != null) {
                    // A null error is ignored; otherwise any purchase in progress is ended before
                    // the message is shown.
                    if (activity.isPurchasing) {
                        activity.dismissLoading()
                        activity.isPurchasing = false
                    }
                    ArrayUtils.showToast(activity, error)
                }
            }
        }
    }
}
