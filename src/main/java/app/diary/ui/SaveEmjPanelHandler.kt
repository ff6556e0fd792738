/*
 * One-argument callback for a SaveEmjPanel whose action is chosen by the type tag. Type 0 opens an
 * AmountPickerView seeded with the panel's count, but only when both check boxes are ticked. It
 * registers a type-1 handler as the picker's confirm callback, so the confirmed amount flows back
 * into panel.count and the hint text. Type 2 shows a toast built from an Int, types 3 and 4
 * refresh the panel state, and any other type calls onSelectWarehouse. Types 1 and 2 cast p1 to
 * Int and throw on anything else.
 */
package app.diary.ui

import android.view.View
import android.app.Activity
import android.widget.LinearLayout
import app.colorpicker.CallbackDispatcher
import app.reflect.ActivityNavigator
import app.util.ArrayUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.dialog.AmountPickerView
import emmo.diary.app.view.dialog.PickerClickHandler

internal class SaveEmjPanelHandler(private val `panel`: SaveEmjPanel, private val type: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                if (panel.binding.secondCheckBox.isChecked
                    && panel.binding.firstCheckBox.isChecked
                ) {
                    ActivityNavigator.castToActivity(panel.getContext() as Activity)
                    val context = panel.getContext()
                    // A null count starts the picker at 0.
                    val amount: Int = panel.count ?: 0
                    // The new type-1 handler wraps the same panel, so confirming writes back into
                    // this panel.
                    val callback: (Any?) -> Unit = SaveEmjPanelHandler(panel, 1)
                    val dialog = AmountPickerView(context, null)
                    dialog.initialAmount = amount
                    dialog.onConfirm = callback
                    dialog.selectedAmount = amount
                    val activity: Activity? = context as? Activity
                    if (activity != null) {
                        ActivityNavigator.castToActivity(activity)
                    }
                    val binding = dialog.binding
                    CommonUtils.setClickAction(binding.icon, PickerClickHandler(dialog, 0))
                    // Keys are the amounts each row selects. Rows are not in amount order by name,
                    // for example 30 maps to itemFive and 100 maps to itemThree.
                    val map: MutableMap<Int, LinearLayout> = mutableMapOf(
                        0 to binding.itemOne,
                        10 to binding.itemTwo,
                        30 to binding.itemFive,
                        100 to binding.itemThree,
                        200 to binding.itemFour,
                        500 to binding.itemSix
                    )
                    // each option selects its amount in the picker
                    for ((optionAmount, item) in map) {
                        CommonUtils.setClickAction(item, CallbackDispatcher(dialog, optionAmount, map, 6))
                    }
                    // mutableMapOf keeps insertion order. The copy only widens the keys to Number
                    // for this call's parameter type.
                    dialog.updateAmountButtonSelection(LinkedHashMap<Number, View>(map))
                    CommonUtils.setClickAction(binding.title, PickerClickHandler(dialog, 1))
                    dialog.show()
                }
                // If either box is unchecked, the click does nothing.
                return
            }
            1 -> {
                val it = p1 as Int
                panel.count = it
                // The hint shows the confirmed amount as decimal text.
                panel.binding.hintText.setText(it.toString())
                return
            }
            2 -> {
                val it = p1 as Int
                ArrayUtils.showToast(
                    panel.getContext(),
                    panel.getContext().getString(R.string.sava_emj_panel_time, it)
                )
                return
            }
            3 -> {
                panel.updateState()
                return
            }
            4 -> {
                panel.updateState()
                return
            }
            else -> {
                ActivityNavigator.castToActivity(panel.getContext() as Activity)
                panel.onSelectWarehouse.invoke()
                return
            }
        }
    }
}
