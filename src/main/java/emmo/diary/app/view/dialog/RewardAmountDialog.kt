/*
 * Reward amount picker. setupContent walks the rows of the content layout and gives each
 * FrameLayout cell the next value from amounts, wiring it to a MultiActionClickListener that
 * carries that amount. The icon, footer and header route to ViewClickHandler or ViewClickAction.
 * show picks header visibility from mode and the avatar image from altIcon. dismiss resets
 * selectedAmount and altIcon, so each opening starts with no amount and the no-plus icon.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BeautyDialogView
import app.binding.ImageRowBinding3
import android.util.TypedValue
import app.util.DensityUtils
import emmo.diary.app.R
import app.diary.ui.MultiActionClickListener
import app.util2.CommonUtils

class RewardAmountDialog(
    context: Context,
    val mode: RewardType
) : BeautyDialogView<ImageRowBinding3>(context, null) {

    companion object {
        /**
         * Six amounts in all; any cells after the sixth get no value and no listener.
         */
        val amounts = listOf(1, 5, 10, 20, 50, 100)
    }

    var onRewardConfirm: ((Int, Boolean) -> Unit)? = null
    /**
     * Holds each cell that received an amount, in the same order as amounts.
     */
    var amountButtons: ArrayList<View>? = null
    var altIcon = true
    var selectedAmount: Int? = null

    init {
        setCornerRadii(
            DensityUtils.applyDimension(20f, TypedValue.COMPLEX_UNIT_DIP),
            DensityUtils.applyDimension(20f, TypedValue.COMPLEX_UNIT_DIP),
            DensityUtils.applyDimension(20f, TypedValue.COMPLEX_UNIT_DIP),
            DensityUtils.applyDimension(20f, TypedValue.COMPLEX_UNIT_DIP)
        )
    }

    override fun setupContent() {
        if (amountButtons == null) amountButtons = ArrayList()
        CommonUtils.setClickAction(binding.icon, ViewClickHandler(this, 0))

        // Fill the amount buttons row by row until every amount has a button
        binding.content.apply {
            // The counter is shared across rows, so two rows of three cells would get 1, 5, 10 and
            // then 20, 50, 100.
            var index = 0
            (0 until childCount).forEach { i ->
                (getChildAt(i) as? LinearLayout)?.apply {
                    (0 until childCount).forEach inner@{ j ->
                        if (index >= amounts.size) return@inner
                        // Children that are not FrameLayouts are skipped without using up an
                        // amount.
                        val child = getChildAt(j) as? FrameLayout ?: return@inner
                        val amount = amounts[index]
                        child.findViewById<TextView>(R.id.amount_value).setText(amount.toString())
                        amountButtons!!.add(child)
                        child.setOnClickListener(MultiActionClickListener(this@RewardAmountDialog, amount, 5))
                        index++
                    }
                }
            }
        }

        binding.footer.apply {
            CommonUtils.setClickAction(this, ViewClickHandler(this@RewardAmountDialog, 1))
        }
        binding.header.apply {
            // Hidden during setup; show sets its real visibility each time the dialog opens.
            visibility = View.GONE
            CommonUtils.setClickAction(binding.header) { ViewClickAction(3, this@RewardAmountDialog, binding).invoke(it) }
        }
    }

    override fun show() {
        // The header is hidden only in NO_HIDE_CHOOSE mode and is visible in every other mode.
        binding.header.visibility = if (mode == RewardType.NO_HIDE_CHOOSE) View.GONE else View.VISIBLE
        val icon = if (altIcon) R.drawable.ic_no_plus_icon else R.drawable.ic_plus_icon
        binding.avatar.setImageResource(icon)
        super.show()
    }

    override fun dismiss() {
        // Reset here so the next show starts with no amount and the ic_no_plus_icon image.
        selectedAmount = null
        altIcon = true
        super.dismiss()
    }
}
