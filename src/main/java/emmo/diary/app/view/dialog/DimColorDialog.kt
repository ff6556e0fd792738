/*
 * A dialog with a light translucent black dim and the window background as its content colour; its
 * button click goes to DialogClickHandler with code 9.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ScrollHeaderBinding
import androidx.core.content.ContextCompat
import app.util2.CommonUtils
import emmo.diary.app.R

class DimColorDialog(context: Context, attributeSet: AttributeSet) : BeautyDialogView<ScrollHeaderBinding>(context, attributeSet) {

    override fun setupContent() {
        setDimColor(0x33000000)
        setContentColor(ContextCompat.getColor(context, R.color.windowBackground), true)
        CommonUtils.setClickAction(binding.button, DialogClickHandler(this, 9))
    }
}
