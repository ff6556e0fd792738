/*
 * Shows a dialog for renaming an owned world. The field starts with the current name, is capped at
 * 20 characters, and places the cursor at the end. The confirm button uses ClickHandler kind 0,
 * which saves a non-blank name through the activity's view model and closes this dialog.
 */
package app.pal.ui

import app.util2.setClickAction

import android.text.InputFilter
import android.view.View
import app.base.BeautyDialogView
import app.binding.ItemEditBinding
import app.net.result.OwnedWorld
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity

internal class NameEditPresenter(
    private val activity6: PalOwnedWorldListActivity,
     private val palItem: OwnedWorld
) : BeautyDialogView<ItemEditBinding>(activity6, null) {

    override fun setupContent() {
        val editTextBinding = binding
        with(editTextBinding) {
            secondText.setText(R.string.chat_name)
            firstText.visibility = View.GONE

            with(editText) {
                setHint(R.string.please_input_chat_name_hint)
                filters = arrayOf(InputFilter.LengthFilter(20))
                setText(palItem.name)
                // Moves the cursor to the end of the prefilled name so the user can keep typing.
                setSelection(length())
            }

            firstImage.setClickAction { dismiss() }
            // Passes the binding, activity, item and this dialog in the order ClickHandler kind 0
            // casts them.
            secondImage.setClickAction(
                ClickHandler(editTextBinding, activity6, palItem, this@NameEditPresenter, 0)
            )
        }
    }
}
