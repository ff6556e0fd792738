/*
 * A dialog that cannot be closed with back or by tapping the dim. It has no default animation, a
 * transparent content background and a black dim at 75% opacity.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.FrameWithImagesBinding

class TransparentDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogView<FrameWithImagesBinding>(context, attrs) {
    override fun setupContent() {
        setShowDefaultAnim(false)
        canBack = false
        dimDismiss = false
        // 255 * 0.75 = 191.25, truncated to an alpha of 191.
        setDimColor(Color.argb((255 * 0.75f).toInt(), 0, 0, 0))
        setContentColor(Color.TRANSPARENT, false)
    }
}
