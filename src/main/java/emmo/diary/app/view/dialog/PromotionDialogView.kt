/*
 * Inset dialog view over ViewPagerScreenBinding with no setup of its own. PromotionFragment wires
 * its pager, buttons, sizing and dismissal.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogInsetView
import app.binding.ViewPagerScreenBinding

internal class PromotionDialogView(
    context: Context,
    attrs: AttributeSet?
) : BeautyDialogInsetView<ViewPagerScreenBinding>(context, attrs) {
    override fun setupContent() { /* Do nothing */
    }
}
