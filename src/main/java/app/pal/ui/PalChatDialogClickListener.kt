/*
 * Handles a confirm or cancel click from one of two dialogs, chosen by mode. Mode 0 submits the
 * trimmed edit text as the user appellation when confirm is true, or as the pal name otherwise.
 * Other modes close the redeem code dialog and, on confirm only, pass the record's code to its
 * callback.
 */
package app.pal.ui

import android.view.View
import app.net.params.DecoratePalParams
import app.net.result.PromotionRecord
import app.base.BeautyDialogView
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.view.dialog.RedeemCodeDialog2

internal class PalChatDialogClickListener(
    private val dialog: BeautyDialogView<*>,
    private val confirm: Boolean,
    private val target: Any,
    private val mode: Int
) : Function1<View, Unit> {
    override fun invoke(t: View) {
        when (mode) {
      0 -> {
        val value = (dialog as PalChatSetBinder).binding.editText.text.toString().trim()
        // Input that is blank after trimming leaves the dialog open and submits nothing.
        if (value.length <= 0) return
        if (confirm) {
            (target as EmmoPalChatSetActivity).viewModel.submit(DecoratePalParams(
                userAppellation = value
            ))
        } else {
            (target as EmmoPalChatSetActivity).viewModel.submit(DecoratePalParams(
                name = value
            ))
        }
        dialog.dismiss()
      }

      else -> {
        val redeemDialog = dialog as RedeemCodeDialog2
        redeemDialog.dismiss()
        if (confirm) {
            redeemDialog.onRedeemCode?.invoke((target as PromotionRecord).redemptionCode)
        }
      }
    }
    }
}
