/*
 * Dispatches callbacks for the sticker store screen according to kind. These cover redeem-code
 * dialog state and results, wallet values, error forwarding, and the buttons that open the redeem
 * flow or the crystal and gemstone record screens. The redeem-result branch turns each
 * NetworkResult variant into either the success dialog or a toast, taking its text from the server
 * when one is available. The argument is cast per kind, so a mismatched type throws.
 */
package app.draw

import android.content.Intent
import android.view.View
import app.net.result.RedeemCodeResult
import app.net.result.Wallet
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.pal.GemstoneRecordActivity
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.HttpException

/**
 * 表情商店界面的回调：兑换码、余额、水晶/宝石记录入口。
 */
class StickerStoreHandler(@JvmField val activity: StickerStoreActivity, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val submitting = param as Boolean
                val binding = activity.bindingHolder.binding
                // While submitting, the field is refilled from the view model's keyword and the
                // dialog is shown if hidden, so the submitted code stays visible.
                binding.codeDialog.setSubmitting(submitting)
                if (submitting) {
                    val binding = activity.bindingHolder.binding
                    (binding.codeDialog.binding).editText.setText(activity.viewModel.keyword)
                    if (binding.codeDialog.visibility != View.VISIBLE) {
                        binding.codeDialog.show()
                    }
                }
            }

            1 -> {
                val result = param as NetworkResult<RedeemCodeResult>?
                if (result != null) {
                    // countLive is cleared for any non-null result before the result is handled; a
                    // null result is ignored.
                    activity.viewModel.countLive.value = null
                    when (result) {
                        is Ok -> {
                            val binding = activity.bindingHolder.binding
                            // On success, the dialog closes and the field is emptied, so the next
                            // redemption starts blank.
                            binding.codeDialog.dismiss()
                            binding.codeDialog.binding.editText.text?.clear()

                            val data = result.data
                            // An empty item list still counts as success, but only a toast is
                            // shown.
                            if (data.items.isNotEmpty()) {
                                binding.successDialog.showItems(data.items)
                            } else {
                                ArrayUtils.showToast(activity, activity.getString(R.string.code_redeemed))
                            }
                        }

                        is BizError -> {
                            // A null or blank server message falls back to the generic failure
                            // text.
                            val msg = result.msg
                            ArrayUtils.showToast(
                                activity,
                                if (msg != null && !msg.isBlank()) msg else activity.getString(R.string.code_redeem_failed)
                            )
                        }

                        is ExceptionResult -> {
                            val error = result.error
                            // 优先使用 HTTP 错误响应体中的 "msg" 字段
                            val responseMsg = (error as? HttpException)?.let { httpException ->
                                runCatching {
                                    val body = httpException.response()?.errorBody()?.string()
                                    if (body != null) {
                                        val json = Json.parseToJsonElement(body) as? JsonObject
                                        val msg = json?.get("msg") as? JsonPrimitive
                                        val content = if (msg != null && msg.isString) msg.content else null
                                        if (content != null && !content.isBlank()) content else null
                                    } else {
                                        null
                                    }
                                }.getOrNull()
                            }
                            // The message shown is the response msg first, then a non-blank
                            // exception message, then the generic failure string.
                            ArrayUtils.showToast(
                                activity,
                                responseMsg
                                    ?: error.message?.takeIf { !it.isBlank() }
                                    ?: activity.getString(R.string.code_redeem_failed)
                            )
                        }
                    }
                }
            }

            2 -> {
                val error = param as String
                // Errors are handed to the view model rather than shown here.
                activity.viewModel.postError(error)
            }

            3 -> {
                // A null wallet is stored as well, clearing walletLive.
                val wallet = param as Wallet?
                activity.viewModel.walletLive.value = wallet
            }

            4 -> {
                val wallet = param as Wallet
                // Crystal goes to the first label and gem to the second.
                activity.bindingHolder.binding.firstLabel.text = wallet.crystal.toString()
                activity.bindingHolder.binding.secondLabel.text = wallet.gem.toString()
            }

            5 -> {
                val it = param as View
                activity.fillRedeemCode(null)
            }

            6 -> {
                val it = param as View
                val intent = Intent(activity, GemstoneRecordActivity::class.java)
                // Kind 6 and the fallback branch differ only in the record_type extra: CRYSTAL
                // here, GEMSTONE below.
                intent.putExtra("record_type", "CRYSTAL")
                activity.startActivity(intent)
            }

            else -> {
                val it = param as View
                val intent = Intent(activity, GemstoneRecordActivity::class.java)
                intent.putExtra("record_type", "GEMSTONE")
                activity.startActivity(intent)
            }
        }
    }
}
