package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.base.BeautyDialogView
import app.binding.CheckInDrawResultBinding

/** Centred dialog showing the reward a daily check-in or task gave; a tap on the dim closes it. */
class CheckInDrawResultDialog(context: Context, attributeSet: AttributeSet?) :
    BeautyDialogView<CheckInDrawResultBinding>(context, attributeSet) {

    override fun setupContent() {
        setContentViewCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics))
        (binding.rootLayout.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
    }

    /** Builds the content so the caller can fill [binding] before [show]. */
    fun setup() = prepare()
}
