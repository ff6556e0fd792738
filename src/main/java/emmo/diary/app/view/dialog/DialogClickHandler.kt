/*
 * Maps an integer type to one action on an untyped owner. Types 2, 3 and 10 do more: type 2 opens
 * a personality-test web page in WebviewActivity, and types 3 and 10 pass the click argument to
 * the owner's select handler. Every other type dismisses a dialog, and any number outside 0–13
 * treats the owner as a WidthLimitDialog.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import app.net.result.EMPal
import emmo.diary.app.R
import emmo.diary.app.activity.setting.WebviewActivity

/**
 * One handler shared by many dialogs. owner must be the class matching type, or the cast throws.
 * Type 3 needs a String argument and type 10 needs an EMPal.
 */
class DialogClickHandler(
    val owner: Any,
    val type: Int
) : (Any?) -> Unit {
    /**
     * The argument is read only by types 3 and 10, so the other types can be invoked with null.
     */
    override fun invoke(view: Any?) {
        when (type) {
            // The safe call makes this a no-op when the fragment currently has no dialog.
            0 -> (owner as ShareDialogFragment).dialog?.dismiss()
            1 -> (owner as AudioDialog).dismiss()
            2 -> {
                // Any Context works here, since it is used both to resolve the title and to start
                // the web page.
                val context = owner as Context
                WebviewActivity.openWebview(
                    context,
                    context.getString(R.string.title_ability_test),
                    "https://www.16personalities.com"
                )
            }

            3 -> (owner as ChooseOutlineDialog).onColorSelect(view as String)
            4 -> (owner as DateWheelDialog).dismiss()
            5 -> (owner as RoundedCornerDialog).dismiss()
            6 -> (owner as CountdownDialog).dismiss()
            7 -> (owner as DatePickerDialog).dismiss()
            8 -> (owner as CenterDialog).dismiss()
            9 -> (owner as DimColorDialog).dismiss()
            10 -> (owner as PalListDialog).onPalClick(view as EMPal)
            11 -> (owner as RedeemCodeDialog2).dismiss()
            12 -> (owner as RedeemSuccessDialog).dismiss()
            13 -> (owner as InputDialog).dismiss()

            else -> (owner as WidthLimitDialog).dismiss()
        }
    }
}
