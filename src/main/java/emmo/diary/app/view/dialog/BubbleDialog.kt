/*
 * A bottom sheet with a 12 dp bubble radius that closes on an outside tap and passes its dismissal
 * to DialogDismissListener.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import app.base.BaseBottomSheetDialog
import app.binding.ScrollChipBinding
import app.util2.AppUtils2

class BubbleDialog(context: Context) : BaseBottomSheetDialog<ScrollChipBinding>(context) {

    override fun onCreate() {
        bubbleLayout.setBubbleRadius(AppUtils2.dpToPx(12f))
        setCanceledOnTouchOutside(true)
        setOnDismissListener(DialogDismissListener(this))
    }
}
