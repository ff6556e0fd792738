/*
 * Click callback: kind 0 sends the DiaryView's date to its date handler, and other kinds send its
 * entry.
 */
package app.diary.ui

import android.view.View
import emmo.diary.app.view.DiaryView

class DiaryClickHandler(val view: DiaryView, val kind: Int) : (View) -> Unit {
  override fun invoke(it: View) {
    when (kind) {
      0 -> view.getOnDateClick().invoke(view.getDate())
      else -> view.onEntryClick.invoke(view.entry)
    }
  }
}
