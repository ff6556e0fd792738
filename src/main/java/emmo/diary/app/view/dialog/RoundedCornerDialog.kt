/*
 * Dialog holding a text row, with 20 dp content corners; tapping the caption runs
 * DialogClickHandler kind 5.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.TextRowBinding
import app.util2.AppUtils2
import app.util2.CommonUtils

class RoundedCornerDialog(context: Context, attrs: AttributeSet?) : BeautyDialogView<TextRowBinding>(context, attrs) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun setupContent() {
        // dpToPx returns whole pixels, which are converted to float for the radius.
        setContentViewCornerRadius(AppUtils2.dpToPx(20f).toFloat())
        CommonUtils.setClickAction(getBinding().captionText, DialogClickHandler(this, 5))
    }
}
