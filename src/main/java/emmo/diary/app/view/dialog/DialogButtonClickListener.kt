package emmo.diary.app.view.dialog

import android.view.View

/**
 * Click handler for the buttons of [ConfirmDialogView]; index 0 is the left button, any other the right one.
 */
class DialogButtonClickListener(private val dialog: ConfirmDialogView, private val buttonIndex: Int) : (View) -> Unit {
  /**
   * The callback runs before any dismiss, so it sees the dialog still showing; set autoDismiss
   * false to keep it open.
   */
  override fun invoke(view: View) {
    when (buttonIndex) {
      0 -> {
        dialog.onLeftClick?.invoke()
        if (dialog.autoDismiss) dialog.dismiss()
      }
      else -> {
        dialog.onRightClick?.invoke()
        if (dialog.autoDismiss) dialog.dismiss()
      }
    }
  }
}
