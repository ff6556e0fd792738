/*
 * A dialog with 20 dp rounded corners whose two image buttons each dismiss it. Its root is
 * centered only when its layout params are FrameLayout's; any other params leave gravity
 * unchanged.
 */
package emmo.diary.app.view.dialog

import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.TwoImageLinearBinding
import app.util2.setClickAction

class ConfirmDialog protected constructor() : BeautyDialogView<TwoImageLinearBinding>(null, null) {
  override fun setupContent() {
    // applyDimension turns 20 dip into pixels using the application's display metrics, for example
    // 60 px at density 3.
    setContentViewCornerRadius(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, AppBootstrap.application.resources.displayMetrics)
    )

    (binding.root.layoutParams as? FrameLayout.LayoutParams)
        ?.gravity = Gravity.CENTER

    binding
        .run {
          firstImage.setClickAction(ConfirmClickListener(this@ConfirmDialog, 0))
          secondImage.setClickAction(ConfirmClickListener(this@ConfirmDialog, 1))
        }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
