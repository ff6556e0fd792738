/*
 * Turns one reusable Function1 into several click and selection handlers: `kind` picks a branch,
 * and that branch casts `target` and `payload` to the types it expects and applies `index` to
 * them. One branch vibrates and forwards the index to a callback. Two branches change a diary's
 * access permission and refresh its list row. Three branches move a single-choice highlight from
 * the old row to the new one, one stores a picked amount, and the last forwards a month choice
 * once. Only the diary branches read the invoke argument.
 */
package app.colorpicker

import android.view.View

import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import app.db.schema.DiaryQueries
import app.diary.edit.diarySyncCoroutine
import app.pal.ui.PalChatSetSection
import app.pal.ui.PrivacyOptionPicker
import app.sync2.MonthItem
import app.util2.CommonUtils

import androidx.lifecycle.lifecycleScope

import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.AmountPickerView
import emmo.diary.app.view.dialog.MonthPickerDialog
import emmo.diary.app.view.dialog.PermissionDialog

import kotlinx.coroutines.launch


class CallbackDispatcher(
    val target: Any?,
    val payload: Any?,
    val index: Int,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Same fields with `index` and `payload` swapped in the argument list; the differing parameter
     * types keep the two constructor signatures apart for overload resolution.
     */
    constructor(target: Any?, index: Int, payload: Any?, kind: Int) : this(target, payload, index, kind)

    /**
     * A `kind` outside 0..7 falls through the `when` and does nothing.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val context = (target as View).context
                CommonUtils.vibrateDevice(context)
                // A null callback still leaves the vibration in place; only the forwarding of
                // `index` is skipped.
                val callback = payload as Function1<Int, Unit>?
                callback?.invoke(index)
            }
            1 -> {
                val i = param as Int
                val diary = target as Diary
                // When the picked permission equals the current one, nothing changes: no timestamp
                // bump, no sync flag, no launched sync and no row refresh.
                if (diary.accessPermission != i) {
                    diary.accessPermission = i
                    diary.updateDate = System.currentTimeMillis()
                    diary.syncStatus = 1
                    val activity = payload as DiaryListActivity
                    // The sync coroutine runs only for diaries the query finds stored, and it runs
                    // in the activity's lifecycleScope, so it is cancelled if the activity is
                    // destroyed. The row refresh happens either way.
                    if (DiaryQueries.existsDiary(diary)) {
                        activity.lifecycleScope.launch { diary.diarySyncCoroutine() }
                    }
                    activity.getAdapter().notifyItemChanged(index)
                }
                return
            }
            // Same permission update as kind 1, but the list being refreshed belongs to
            // TimeMachineListActivity and its `mAdapter`.
            2 -> {
                val i = param as Int
                val diary = target as Diary
                if (diary.accessPermission != i) {
                    diary.accessPermission = i
                    diary.updateDate = System.currentTimeMillis()
                    diary.syncStatus = 1
                    val activity = payload as TimeMachineListActivity
                    if (DiaryQueries.existsDiary(diary)) {
                        activity.lifecycleScope.launch { diary.diarySyncCoroutine() }
                    }
                    val adapter = activity.mAdapter
                    adapter.notifyItemChanged(index)
                }
                return
            }
            3 -> {
                val view = target as PalChatSetSection
                // Deselect-then-select order matters: if `index` equals the old index, the row is
                // cleared and then set again, so it ends selected. A null or out-of-range old
                // index skips the clearing step.
                val oldIndex = view.selectedIndex
                view.selectedIndex = index
                if (oldIndex != null && oldIndex < view.itemViews.size) {
                    val oldBinding = FrameTextBinding3.bind(view.itemViews[oldIndex])
                    view.setItemSelected(oldBinding, false)
                }
                view.setItemSelected(payload as FrameTextBinding3, true)
                return
            }
            4 -> {
                val optionPicker = target as PrivacyOptionPicker
                val oldIndex = optionPicker.selectedIndex
                optionPicker.selectedIndex = index
                if (oldIndex != null && oldIndex < optionPicker.itemViews.size) {
                    val oldBinding = FrameTextBinding3.bind(optionPicker.itemViews[oldIndex])
                    optionPicker.updateItemSelection(oldBinding, false)
                }
                optionPicker.updateItemSelection(payload as FrameTextBinding3, true)
                return
            }
            5 -> {
                val options = target as PermissionDialog
                val oldIndex = options.selectedIndex
                options.selectedIndex = index
                val optionsList = (options.binding as ConstraintDetailBinding).linearLayout
                // Here the old index is a non-null Int, and only its upper bound is checked before
                // the old row is fetched.
                if (oldIndex < optionsList.getChildCount()) {
                    val oldItem = optionsList.getChildAt(oldIndex)
                    // The old row gets the "access_item" tag only when it has none, before it is
                    // rebound and deselected.
                    if (oldItem.getTag() == null) {
                        oldItem.setTag("access_item")
                    }
                    val oldBinding = FrameTextBinding3.bind(oldItem)
                    options.setRowSelected(oldBinding, false)
                }
                options.setRowSelected(payload as FrameTextBinding3, true)
                // The title is refreshed after the highlight moves, so it reflects the new
                // selection.
                options.updateTitle()
                return
            }
            6 -> {
                val view = target as AmountPickerView
                view.selectedAmount = index
                // `payload` is read as a map from amount to the view that shows it, which lets the
                // picker restyle every button.
                view.updateAmountButtonSelection(payload as Map<Number, View>)
                return
            }
            7 -> {
                val month = target as MonthItem?
                if (month != null) {
                    val dialog = payload as MonthPickerDialog
                    // The `changed` flag makes dismiss and `onSelect` run at most once per dialog,
                    // even if several taps arrive. A null month is ignored.
                    if (!dialog.changed) {
                        dialog.changed = true
                        dialog.dismiss()
                        dialog.onSelect.invoke(index)
                    }
                }
            }
        }
    }
}
