package emmo.diary.app.view.dialog

import android.content.Context
import app.net.result.EMPal
import emmo.diary.app.R
import emmo.diary.app.activity.setting.WebviewActivity

/**
 * One handler shared by many dialogs. divider must be the class matching type, or the cast throws.
 * Type 3 needs a String argument and type 10 needs an EMPal.
 */
class DialogClickHandler(
    val divider: Any,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (type) {
            0 -> (divider as ShareDialogFragment).dialog?.dismiss()
            1 -> (divider as AudioDialog).dismiss()
            // Opens the personality test page in the in-app webview.
            2 -> {
                val context = divider as Context
                WebviewActivity.openWebview(
                    context,
                    context.getString(R.string.title_ability_test),
                    "https://www.16personalities.com"
                )
            }

            3 -> (divider as ChooseOutlineDialog).onColorSelect(view as String)
            4 -> (divider as DateWheelDialog).dismiss()
            5 -> (divider as RoundedCornerDialog).dismiss()
            6 -> (divider as CountdownDialog).dismiss()
            7 -> (divider as DatePickerDialog).dismiss()
            8 -> (divider as CenterDialog).dismiss()
            9 -> (divider as DimColorDialog).dismiss()
            10 -> (divider as PalListDialog).onPalClick(view as EMPal)
            11 -> (divider as RedeemCodeDialog2).dismiss()
            12 -> (divider as RedeemSuccessDialog).dismiss()
            13 -> (divider as InputDialog).dismiss()

            else -> (divider as WidthLimitDialog).dismiss()
        }
    }
}
