/*
 * Redeem-code dialog view over ScrollContentBinding2. It rounds its content corners by 20 dp,
 * closes on the back button and caps the scroll area at a quarter of the screen height.
 * onRedeemCode is a nullable callback that the host can assign.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ScrollContentBinding2
import app.util2.setClickAction
import emmo.diary.app.EmmoApplication

class RedeemCodeDialog2(
    context: Context,
    attrs: AttributeSet?
) : BeautyDialogView<ScrollContentBinding2>(context, attrs) {
    var onRedeemCode: ((String) -> Unit)? = null

    override fun setupContent() {
        val app: EmmoApplication = AppBootstrap.application
        // applyDimension converts 20 dp to pixels using the application's display metrics; at
        // density 3.0 this is 60 px.
        setContentViewCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                AppBootstrap.getApplication().resources.getDisplayMetrics()
            )
        )
        binding.backButton.setClickAction { dismiss() }
        (binding.scroll.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The cap applies to a match-constraint height, so on a 2400 px tall screen the scroll
            // area stops growing at 600 px.
            matchConstraintMaxHeight = (resources.displayMetrics.heightPixels * 0.25f).toInt()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
