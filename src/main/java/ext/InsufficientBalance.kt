package ext

import android.app.Activity
import app.net.result.CurrencyType
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ConfirmDialogView

/** Tells the user the [type] balance is too low; "Cancel" closes it, "Get more" hands the activity and currency to [onGetMore]. */
fun showInsufficientBalanceDialog(activity: Activity, type: CurrencyType, onGetMore: (Activity, CurrencyType) -> Unit) {
    val name = activity.getString(if (type == CurrencyType.CRYSTAL) R.string.currency_crystals else R.string.currency_gems)
    ConfirmDialogView(activity).apply {
        setTitle(activity.getString(R.string.balance_not_enough, name))
        setContent("")
        setLeftButtonText(activity.getString(R.string.cancel))
        setRightButtonText(activity.getString(R.string.get_more))
        onRightClick = { onGetMore(activity, type) }
        show()
    }
}
