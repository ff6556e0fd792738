/*
 * On dismissal, cancels Coil requests on every child of the bubble dialog's container. Every child
 * must be an ImageView, or the cast throws.
 */
package emmo.diary.app.view.dialog

import android.content.DialogInterface
import android.widget.ImageView
import coil3.dispose

class DialogDismissListener(private val bubbleDialog: BubbleDialog) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface?) {
    for (i in 0 until bubbleDialog.binding.container.childCount) {
      (bubbleDialog.binding.container.getChildAt(i) as ImageView).dispose()
    }
  }
}
