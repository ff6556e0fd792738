/*
 * Shows a dialog with one text field for changing a pal's text: when editMode is true it is
 * prefilled with pal.userAppellation, otherwise with pal.name. The two image buttons hand off to
 * click handlers built with this dialog, and the close path only dismisses it.
 */
package app.pal.ui

import android.text.InputFilter
import android.view.View
import app.base.BeautyDialogView
import app.binding.ItemEditBinding
import app.diary.edit.ClickHandler
import app.net.result.EMPal
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity

/**
 * 编辑伙伴名称或称呼的对话框
 */
class PalChatSetBinder(
    private val chatSetActivity: EmmoPalChatSetActivity,
    private val editMode: Boolean,
    private val pal: EMPal,
) : BeautyDialogView<ItemEditBinding>(chatSetActivity, null) {
    override fun setupContent() {
        binding.secondText.setText(if (editMode) R.string.dialog_chat_set_pal_name else R.string.rename_folder_title)
        binding.firstText.visibility = View.GONE
        binding.editText.setText(if (editMode) pal.userAppellation else pal.name)
        // Typed input is capped at 20 characters.
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        // Moves the cursor to the end of the prefilled text.
        binding.editText.setSelection(binding.editText.length())
        CommonUtils.setClickAction(
            binding.firstImage,
            { ClickHandler(this, 8).invoke(it) }
        )
        CommonUtils.setClickAction(
            binding.secondImage,
            PalChatDialogClickListener(this, editMode, chatSetActivity, 0)
        )
    }

    /** The close icon: the dialog goes without saving. */
    fun onClick() {
        dismiss()
    }
}
