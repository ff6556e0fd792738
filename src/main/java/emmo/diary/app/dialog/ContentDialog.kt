/*
 * Shows a fade-in dialog with a settable title, body text and two image buttons. Only the confirm
 * button calls the OnConfirmListener, either button dismisses, and the class is open so other
 * dialogs can extend it.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.app.R

open class ContentDialog(context: Context) : BaseDialog(context, R.style.DialogTheme), View.OnClickListener {

    private var mListener: OnConfirmListener? = null

    override fun initView() {
        mainView = findViewById(R.id.main)
    }

    override fun setListener() {
        super.setListener()
        val ids = intArrayOf(R.id.imv_cancel, R.id.imv_confirm)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    fun setTitle(title: String){
        // Looks the TextView up on each call rather than caching it in initView; setContent does
        // the same.
        val tvTitle: TextView =  findViewById(R.id.tv_title)
        tvTitle.text = title
    }

    fun setContent(content:String){
        val tvContent: TextView =  findViewById(R.id.tv_content)
        tvContent.text = content
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imv_cancel -> {
            }
            R.id.imv_confirm -> mListener?.onConfirm()
        }
        // Dismisses after any click, including the cancel button, whose branch does nothing else.
        this.dismiss()
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.Fadein
    }

    /**
     * Stores the listener that the confirm button triggers; a later call replaces the earlier one.
     */
    fun setOnConfirmDeleteListener(listener: OnConfirmListener) {
        mListener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutResID(): Int {
        return R.layout.custom_content_dialog
    }

}
