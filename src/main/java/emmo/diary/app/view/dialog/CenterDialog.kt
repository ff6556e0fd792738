/*
 * A dialog with 28 dp rounded corners, centred in its parent, whose title text click goes to
 * DialogClickHandler with code 8.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ItemTitleBinding
import app.util2.CommonUtils

class CenterDialog(context: Context, attributeSet: AttributeSet?) : BeautyDialogView<ItemTitleBinding>(context, attributeSet) {

    override fun setupContent() {
        setContentViewCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f,
                AppBootstrap.requireApplication().resources.displayMetrics
            ))
        (binding.rootLayout.layoutParams as? FrameLayout.LayoutParams)?.apply {
            this.gravity = Gravity.CENTER
        }
        CommonUtils.setClickAction(
            binding.titleText,
            DialogClickHandler(this, 8)
        )
    }
}
