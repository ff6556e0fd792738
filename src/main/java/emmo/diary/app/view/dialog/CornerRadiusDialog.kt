/*
 * A dialog view with rounded content corners and two buttons, both handled by RateAppClickHandler:
 * index 0 on the later button and index 1 on the rate button.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.base.BeautyDialogView
import app.binding.TwoTextBinding4
import app.AppBootstrap
import app.util2.CommonUtils

class CornerRadiusDialog(
    context: Context,
    attrs: AttributeSet?,
) : BeautyDialogView<TwoTextBinding4>(context, attrs) {

    override fun setupContent() {
        // Converts 28 dp to pixels using the application's display metrics, so a density of 2
        // gives a 56 px corner radius.
        setContentViewCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f,
                AppBootstrap.getApplication().resources.displayMetrics,
            ),
        )
        CommonUtils.setClickAction(binding.laterButton, RateAppClickHandler(this, 0))
        CommonUtils.setClickAction(binding.rateButton, RateAppClickHandler(this, 1))
    }

    companion object {
        const val defaultValue = 0
    }
}
