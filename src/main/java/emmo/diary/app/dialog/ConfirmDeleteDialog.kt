/*
 * Shows a fade-in confirmation dialog with cancel and delete buttons. Only the delete button calls
 * the registered OnConfirmDeleteListener, and both buttons close the dialog.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.View

import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.app.R

class ConfirmDeleteDialog(context: Context) : BaseDialog(context, R.style.DialogTheme), View.OnClickListener {

    private var mListener: OnConfirmDeleteListener? = null

    override fun initView() {
        mainView = findViewById(R.id.main)
    }

    override fun setListener() {
        super.setListener()
        // Both buttons share this dialog as their click handler, so onClick tells them apart by
        // view id.
        val ids = intArrayOf(R.id.confirm_delete_btn_cancel, R.id.confirm_delete_btn_delete)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_delete_btn_cancel -> {
            }
            R.id.confirm_delete_btn_delete -> mListener?.onConfirmDelete()
        }
        // Runs for either button, after the listener call when delete was pressed; with no
        // listener set, delete only closes the dialog.
        this.dismiss()
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.Fadein
    }

    fun setOnConfirmDeleteListener(listener: OnConfirmDeleteListener) {
        mListener = listener
    }

    interface OnConfirmDeleteListener {
        fun onConfirmDelete()
    }

    override fun getLayoutResID(): Int {
        return R.layout.confirm_delete_dialog
    }

}
