/*
 * Dismisses its ConfirmDialog on click, since index 0 and every other index take the same path.
 */
package emmo.diary.app.view.dialog

import android.view.View

class ConfirmClickListener(
    val dialog: ConfirmDialog,
    val which: Int
) : (View) -> Unit {

  override fun invoke(view: View) {
    when (which) {
      0 -> dialog.dismiss()
      else -> dialog.dismiss()
    }
  }
}
