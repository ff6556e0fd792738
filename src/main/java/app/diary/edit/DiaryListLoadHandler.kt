/*
 * Handles list and month-navigation events for DiaryListActivity, with type choosing the event.
 * Type 0 receives a newly loaded diary list: it closes any attached dialog, submits the list,
 * scrolls once to the diary the activity was opened for, and otherwise works out which month to
 * display. Types 1 and 2 step the shown month back or forward through the view model's month
 * index. Any other type opens a month picker when months exist and no dialog is attached. Month
 * keys are year * 12 + zero-based month throughout.
 */
package app.diary.edit

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MainScreenBinding2
import app.dispatch.DispatchTask
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.MonthPickerDialog
import java.util.Calendar
import app.sync2.StatusViewModel2
import app.diary.ui.CallbackAdapter

class DiaryListLoadHandler(private val activity: DiaryListActivity, private val type: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val diaryList = value as List<Diary>
                val dialogView = activity.dialog
                if (dialogView != null && dialogView.parent != null) dialogView.dismiss()

                // Clears a remembered month key that the reloaded data no longer contains.
                if (activity.scrollPosition != null && (activity.viewModel as StatusViewModel2).actionState.findMonth(activity.scrollPosition!!) == null) activity.scrollPosition = null
                activity.getAdapter().submitList(diaryList)
                // Once loaded is true, index stays -1, so later reloads keep the current position
                // instead of jumping back to the opened diary. With no target diary, indexOfFirst
                // also gives -1.
                var index = if (activity.loaded) -1 else diaryList.indexOfFirst { d ->
                    val target = activity.diary
                    target != null && d.id == target.id
                }

                if (index >= 0) {
                    activity.loaded = true

                    val d = diaryList[index].date
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = d
                    // Month key is year * 12 + zero-based month, e.g. year 2, month index 1 gives
                    // 25. The fallback branch below reverses this with / and %.
                    activity.scrollPosition = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)


                    ((activity.bindingHolder.binding as MainScreenBinding2).recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                    activity.setDisplayedMonth(diaryList[index].date)
                } else {
                    val layoutManager = (activity.bindingHolder.binding as MainScreenBinding2).recyclerView.layoutManager as LinearLayoutManager
                    // findFirstVisibleItemPosition gives -1 when nothing is laid out, and
                    // getOrNull turns that into null. The fallback then tries the first diary in
                    // the list, and for an empty list the current time.
                    val topIndex = layoutManager.findFirstVisibleItemPosition()
                    // Keep the selected month if it still exists, else fall back to the visible diary
                    val timeInMillis = activity.scrollPosition?.let { pos ->
                        (activity.viewModel as StatusViewModel2).actionState.findMonth(pos)?.let { entry ->
                            val key = entry.key
                            Calendar.getInstance().run {
                                clear()
                                // Example: key 24301 gives year 2025 and month 1, which is
                                // February 1 at local midnight, because clear() zeroes the time
                                // fields first.
                                val year = key / 12; val month = key % 12
                                set(year, month, 1)
                                timeInMillis
                            }
                        }
                    } ?: topIndex.let { first->
                        diaryList.getOrNull(first)?.date ?: diaryList.firstOrNull()?.date ?: System.currentTimeMillis()
                    }
                    activity.setDisplayedMonth(timeInMillis)
                }
                (activity.bindingHolder.binding as MainScreenBinding2).recyclerView.post(DispatchTask(activity, 17))
            }
            1 -> {
                val v = value as View
                val monthIndex = (activity.viewModel as StatusViewModel2).actionState
                // A null result leaves the list where it is, so stepping past either end does
                // nothing.
                val data = monthIndex.offsetMonth(activity.monthIndex, -1)
                if (data != null) activity.scrollToMonthPosition(data.key)
            }
            2 -> {
                val v = value as View
                val monthIndex = (activity.viewModel as StatusViewModel2).actionState
                val data = monthIndex.offsetMonth(activity.monthIndex, 1)
                if (data != null) activity.scrollToMonthPosition(data.key)
            }
            else -> {
                val v = value as View
                // Requiring a detached dialog keeps a second picker from opening over a shown one.
                // The picker is stored in activity.dialog, which the type 0 branch dismisses on
                // the next load.
                if (!(activity.viewModel as StatusViewModel2).actionState.months.isEmpty() && (activity.dialog?.parent == null)) {
                    val picker = MonthPickerDialog(activity, (activity.viewModel as StatusViewModel2).actionState, activity.monthIndex, CallbackAdapter(1, activity, DiaryListActivity::class.java, "scrollToMonthPosition", "scrollToMonthPosition(I)V", 0, 2))
                    activity.dialog = picker
                    picker.show()
                }
            }
        }
    }
}
