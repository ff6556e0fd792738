/*
 * Handles RewardAmountDialog's buttons: kind 0 dismisses, and other kinds confirm the selected
 * amount through onRewardConfirm.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.util.ArrayUtils
import emmo.diary.app.R

internal class ViewClickHandler(private val owner: RewardAmountDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(p: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                val amount = owner.selectedAmount
                // With no amount chosen, a toast asks for a selection and the dialog stays open.
                if (amount == null) {
                    ArrayUtils.showToast(owner.context, R.string.reward_select_required)
                } else {
                    // In NO_HIDE_CHOOSE mode the second argument is forced to false; in any other
                    // mode it follows altIcon.
                    val addBot = if (owner.mode == RewardType.NO_HIDE_CHOOSE) false else owner.altIcon
                    owner.onRewardConfirm?.invoke(amount, addBot)
                    owner.dismiss()
                }
            }
        }
    }
}
