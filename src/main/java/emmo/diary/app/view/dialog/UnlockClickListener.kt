/*
 * Index 0 only dismisses. Other indices dismiss too, and call onConfirmEdit only when the dialog
 * was shown unlocked and the clock has still reached unlockTime; the title is disabled before that
 * call.
 */
package emmo.diary.app.view.dialog

import android.view.View

class UnlockClickListener(
    val dialog: UnlockTimeDialog,
    val which: Int
) : (View) -> Unit {

  override fun invoke(view: View) {
    when (which) {
      0 -> {
        dialog.dismiss()
      }
      else -> {
        if (!dialog.unlocked || System.currentTimeMillis() < dialog.unlockTime) {
          dialog.dismiss()
        } else {
          dialog.binding.titleText
              .isEnabled = false
          dialog.dismiss()
          dialog.onConfirmEdit()
        }
      }
    }
  }
}
