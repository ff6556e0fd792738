/*
 * A notice dialog that back presses and taps on the dimmed area cannot dismiss. Its first button
 * maps to DialogButtonClick action 0 and its second to action 1.
 */
package app.draw

import android.content.Context
import app.base.BeautyDialogView
import app.binding.ThreeTextLinearBinding
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity

class DrawNoticeDialog(private val titleRes: Int?, private val activity: EmjDrawActivity, context: Context) : BeautyDialogView<ThreeTextLinearBinding>(context, null) {

    override fun setupContent() {
        canBack = false
        dimDismiss = false
        // A null titleRes gives the default prompt and labels the second button retry.
        binding.thirdText.setText(titleRes ?: R.string.no_gif_publish_prompt)
        binding.secondText.setText(if (titleRes == null) R.string.dialog_retry else R.string.art_btn)
        CommonUtils.setClickAction(binding.firstText, DialogButtonClick(this, activity, 0))
        CommonUtils.setClickAction(binding.secondText, DialogButtonClick(this, activity, 1))
    }

    companion object {
        const val UNSET = 0
    }
}
