/*
 * Inset confirmation view whose confirm and cancel buttons each go to a ViewClickHandler bound to
 * this view, using action 0 for confirm and action 1 for cancel.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogInsetView
import databinding.GameRecordCompanion
import app.util2.CommonUtils

class ConfirmInsetDialog(
    context: Context,
    attrs: AttributeSet?
) : BeautyDialogInsetView<GameRecordCompanion>(context, attrs) {

    override fun setupContent() {
        val binding = binding
        CommonUtils.setClickAction(binding.confirmButton, ViewClickHandler(this, 0))
        CommonUtils.setClickAction(binding.cancelButton, ViewClickHandler(this, 1))
    }
}
