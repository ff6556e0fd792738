/*
 * A dialog with 20 dp rounded corners whose scroll root width is recomputed on every measure pass;
 * its image button click goes to DialogClickHandler with code 14.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ScrollDialogBinding
import app.util.DensityUtils
import app.util2.CommonUtils
import kotlin.math.max
import kotlin.math.min

class WidthLimitDialog(context: Context, attributeSet: AttributeSet?) : BeautyDialogView<ScrollDialogBinding>(context, attributeSet) {
    override fun setupContent() {
        setContentViewCornerRadius(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20.0f,
                AppBootstrap.requireApplication().resources.displayMetrics
            ))
        CommonUtils.setClickAction(binding.imageButton, DialogClickHandler(this, 14))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is the smaller of 305 dp and the offered width minus 32 dp, floored at 0. At
        // density 1, a 400 px spec gives min(305, 368) = 305 and a 300 px spec gives 268. It is
        // set before super.onMeasure so this pass already uses it.
        binding.scrollRoot.layoutParams.width = min(
            DensityUtils.applyDimension(305, TypedValue.COMPLEX_UNIT_DIP).toInt(),
            max(
                0, View.MeasureSpec.getSize(widthMeasureSpec) - DensityUtils.applyDimension(32, TypedValue.COMPLEX_UNIT_DIP).toInt()
            )
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
