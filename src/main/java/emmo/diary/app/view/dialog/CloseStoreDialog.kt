/*
 * An inset dialog with two image buttons that report to the caller through the optional onClose
 * and onStore callbacks. Neither these clicks nor the listener dismiss the dialog.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogInsetView
import app.binding.TabPagerBinding7
import app.util2.setClickAction

class CloseStoreDialog(context: Context, set: AttributeSet?) : BeautyDialogInsetView<TabPagerBinding7>(context, set) {
  var onClose: (() -> Unit)? = null
  var onStore: (() -> Unit)? = null

  override fun setupContent() {
    // In CloseStoreClickListener, index 0 selects onClose and index 1 selects onStore.
    binding.firstImage
        .setClickAction(
            CloseStoreClickListener(this@CloseStoreDialog, 0)
        )
    binding.secondImage
        .setClickAction(
            CloseStoreClickListener(this@CloseStoreDialog, 1)
        )
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
