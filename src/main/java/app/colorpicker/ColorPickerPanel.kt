/*
 * A bottom sheet dialog whose onCreate routes clicks on the binding's text view to an
 * ActionDispatcher made with this dialog and code 23; presenter starts null.
 */
package app.colorpicker

import android.content.Context
import app.base.BaseBottomSheetDialog
import app.binding.TextRowBinding2
import app.ui.ActionDispatcher
import app.util2.CommonUtils

class ColorPickerPanel(context: Context) : BaseBottomSheetDialog<TextRowBinding2>(context) {

    var presenter: (() -> Unit)? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate() {
        CommonUtils.setClickAction(binding.textView) { ActionDispatcher(this, 23)(it) }
    }
}
