/*
 * Handles long presses for several kinds of views, with kind choosing how target and data are cast
 * and what runs. The Boolean result tells Android whether the press is consumed. Returning false
 * lets the press go on to other handling.
 */
package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CalendarHeaderBinding
import app.diary.edit.MultiTypeAdapter as DiaryListModel
import app.popup.PopupHelper
import app.text.TextViewAction
import app.util2.CommonUtils
import emmo.diary.app.adapter.ListEntry
import emmo.diary.app.adapter.LongPressHolder
import emmo.diary.app.view.EmmoTextView
import emmo.diary.app.view.MonthDiaryView

class ItemLongClickListener(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (this.kind) {
            1 -> {
                // Kind 1 consumes the long press whether or not a listener is set; a set listener is
                // told as by a tap on the title.
                if ((this.target as MonthDiaryView).listener != null) {
                    (this.data as CalendarHeaderBinding).headerTitle.performClick()
                }
                return true
            }

            2 -> {
                // The position is checked against both ends of the source list before indexing, so
                // a stale or removed holder cannot read out of range.
                val adapterPosition = (this.target as LongPressHolder).bindingAdapterPosition
                if (adapterPosition >= 0) {
                    val model = this.data as DiaryListModel
                    if (adapterPosition < (model.source as ArrayList<Any?>).size) {
                        (model.source as ArrayList<Any?>)[adapterPosition] as? ListEntry
                        // An in-range position leaves the press unconsumed, and the cast result is
                        // discarded. A position of -1 or one past the list end consumes it
                        // instead.
                        return false
                    }
                }
                return true
            }

            3 -> {
                // Kind 3 shows a popup anchored at the pressed view, built from the target text
                // view and the data string.
                PopupHelper.show(view, TextViewAction(4, this.target as EmmoTextView, this.data as String), null, null)
                return true
            }

            else -> {
                // Every remaining kind vibrates using the target view's context, runs the stored
                // action on the pressed view, and always consumes the press.
                CommonUtils.vibrateDevice((this.target as View).context)
                val action = this.data as Function1<View, Unit>
                action.invoke(view)
                return true
            }
        }
    }
}
