/*
 * Holds the amount picker's state (a confirm callback, an optional starting amount and the current
 * selection) and repaints a set of amount buttons so that only the button matching the selection
 * shows the highlighted background.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.base.BeautyDialogView
import app.binding.SettingsListBinding
import emmo.diary.app.R

/**
 * Dialog view for choosing an amount.
 */
class AmountPickerView(context: Context, attrs: AttributeSet?) : BeautyDialogView<SettingsListBinding>(context, attrs) {
  var onConfirm: ((Int) -> Unit)? = null
  var initialAmount: Int? = null
  var selectedAmount = 0

  override fun setupContent() {
  }

  fun updateAmountButtonSelection(buttons: Map<Number, View>) {
    buttons.forEach { (value, button) ->
      val isSelected = value.toInt() == selectedAmount
      button.setBackgroundResource(if (isSelected) R.drawable.amount_picker_bg_2 else R.drawable.amount_picker_bg)
    }
  }
}
