/*
 * Shows a confirmation dialog with a title and a message. Each of its two buttons plays feedback,
 * calls its optional callback and then dismisses.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.util.AttributeSet
import emmo.diary.app.F
import emmo.diary.app.databinding.DialogContentBinding

class BeautyContentDialog(context: Context, attributeSet: AttributeSet ) :BeautyDialogView<DialogContentBinding>(context,attributeSet) {
    var mOnCheck: (() -> Unit)? = null
    var mOnCancel: (() -> Unit)? = null
    override fun initView() {
        binding.llDialogContent.setBackgroundColor(F.mThemeType.lighten(0.3f))
        binding.imvOk.setOnClickListener {
            vibratorAndSound()
            // The callback runs before dismiss(), so it still sees the dialog as shown; a null
            // callback just closes the dialog.
            mOnCheck?.invoke()
            dismiss()
        }
        binding.imvCancel.setOnClickListener {
            vibratorAndSound()
            mOnCancel?.invoke()
            dismiss()
        }
    }

    fun setTitle( title: String  ){
        binding.tvTitle.text = title
    }
    fun setContent(content: String){
        binding.tvContent.text = content
    }
}
