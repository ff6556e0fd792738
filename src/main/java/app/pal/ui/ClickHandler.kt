/*
 * Routes a click to one of five actions chosen by kind, so one callable type can serve several
 * dialogs and screens. The four constructor slots are untyped, and each branch casts them to the
 * types that branch needs. A slot of the wrong type therefore fails with a ClassCastException only
 * when the click happens. Only kind 4 reads the argument passed to invoke; the other branches
 * ignore it.
 */
package app.pal.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.ItemEditBinding
import app.comment.ui.DelayedTask
import app.comment.ui.GemstoneFragment
import app.diary.ui.CallbackAdapter
import app.net.result.PWPlacedItem
import app.net.result.PlaceItemContent
import app.net.result.OwnedWorld
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity
import emmo.diary.app.activity.pal.PalPlaceItemListActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.BubbleDialog
import emmo.diary.app.view.dialog.DatePickerDialog
import emmo.diary.app.view.wheelpicker.widget.DateWheelLayout
import kotlin.jvm.internal.Ref

internal class ClickHandler( private val first: Any?,
                                    private val second: Any?,
                                    private val third: Any?,
                                    private val fourth: Any?,
                                    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 is the confirm action built by NameEditPresenter. The input is trimmed,
                // so a name of only spaces counts as empty.
                val editTextBinding = first as ItemEditBinding
                val text = editTextBinding.editText.text.toString().trim()
                // An empty name only hides the keyboard and leaves the dialog open; a non-empty
                // one is handed to the view model, and then the dialog is dismissed.
                if (text.isEmpty()) {
                    app.reflect.ActivityNavigator.hideKeyboard(second as Activity)
                } else {
                    (second as PalOwnedWorldListActivity).viewModel.selectItem(
                        (third as OwnedWorld).id,
                        text
                    )
                    (fourth as NameEditPresenter).dismiss()
                }
            }
            // The dialog is dismissed before the rename dialog opens, so the two never show at
            // once. The rename dialog gets the content of the fourth slot and the placed item from
            // the third.
            1 -> {
                (first as AlertDialog).dismiss()
                (second as PalPlaceItemListActivity).showRenameDialog(
                    (fourth as PlaceItemContent).content,
                    third as PWPlacedItem
                )
            }
            2 -> {
                // The BooleanRef is shared by whoever built this handler, so the first click sets
                // it and any later click is ignored. This way the dismissal and the diary callback
                // run at most once.
                val flag = first as Ref.BooleanRef
                if (!flag.element) {
                    flag.element = true
                    (second as BubbleDialog).dismiss()
                    @Suppress("UNCHECKED_CAST")
                    (third as (Diary) -> Unit).invoke(fourth as Diary)
                }
            }
            3 -> {
                // The selected year is reported only when the list is non-empty, but the picker is
                // dismissed in either case.
                if (!(first as List<*>).isEmpty()) {
                    (second as CallbackAdapter).invoke((third as DateWheelLayout).getSelectedYear())
                }
                (fourth as DatePickerDialog).dismiss()
            }
            4 -> {
                // The price map comes in as the call argument. runOnUiThread runs the task at once
                // on the UI thread, or posts it there when called from another thread.
                val prices = value as Map<*, *>
                val activity: Activity = first as AppCompatActivity
                activity.runOnUiThread(
                    DelayedTask(
                        activity,
                        second as GemstoneFragment,
                        third as FrameLayout,
                        prices,
                        fourth as List<*>,
                        0
                    )
                )
            }
        }
    }
}
