package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.DetailCardBinding
import app.util2.CommonUtils

/**
 * Lightweight dialog that allows the user to increment or decrement a quantity
 * field and observe the resulting total price.
 */
class QuantityDialog(
    context: Context,
    attributeSet: AttributeSet?
) : BeautyDialogView<DetailCardBinding>(context, attributeSet) {

    /** The current quantity in the picker. */
    var count: Int = 0

    /** The maximum selectable quantity. */
    var maxCount: Int = 0

    /** Price per single unit used to compute the resulting total. */
    var unitPrice: Int = 0

    /** Callback fired when the user accepts the quantity. */
    var onConfirm: Function1<Any?, Unit>? = null

    /**
     * Applies rounded corners, centers the card on the screen,
     * and wires up the increment, decrement and action buttons.
     */
    override fun setupContent() {
        val app = AppBootstrap.getApplication()
        setContentViewCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                app.resources.displayMetrics
            )
        )
        (binding.root.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
        // Each handler index selects the action for its view: 0 for imageOne, 1 for imageTwo, 2
        // for titleText, 3 for subtitleText.
        CommonUtils.setClickAction(binding.imageOne, NumberPickerListener(this, 0))
        CommonUtils.setClickAction(binding.imageTwo, NumberPickerListener(this, 1))
        CommonUtils.setClickAction(binding.titleText, NumberPickerListener(this, 2))
        CommonUtils.setClickAction(binding.subtitleText, NumberPickerListener(this, 3))
    }

    /**
     * Refreshes the quantity label, price total, and enabled states of the +/- buttons.
     */
    fun updateDisplay() = with(binding) {
        textOne.text = count.toString()
        // The total is the unit price times the quantity. For example, 3 units at 20 show 60.
        textFive.text = (count * unitPrice).toString()
        // Decrement is disabled at 1 or below, so the display never offers a quantity under 1.
        imageOne.isEnabled = count > 1
        imageOne.alpha = if (count > 1) 1f else 0.35f
        // With the default maxCount of 0, increment stays disabled until a maximum is set.
        imageTwo.isEnabled = count < maxCount
        // Disabled buttons are dimmed to 35% opacity as well as made unclickable.
        imageTwo.alpha = if (count < maxCount) 1f else 0.35f
    }
}
