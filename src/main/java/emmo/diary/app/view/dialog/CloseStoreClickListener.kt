/*
 * Sends a click to the dialog's onClose callback when which is 0 and to onStore for any other
 * value; a null callback does nothing.
 */
package emmo.diary.app.view.dialog

import android.view.View

class CloseStoreClickListener(
    val dialog: CloseStoreDialog,
    val which: Int
) : (View) -> Unit {

  override fun invoke(view: View) {
    when (which) {
      0 -> {
        dialog.onClose?.invoke()
      }
      else -> {
        dialog.onStore?.invoke()
      }
    }
  }
}
