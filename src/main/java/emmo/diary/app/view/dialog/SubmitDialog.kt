/*
 * A dialog with no extra setup whose onSubmit action DialogButtonListener runs before closing it;
 * onSubmit must be set before that click, as it is lateinit.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.TwoImageRowBinding

class SubmitDialog(context: Context, attrs: AttributeSet?) : BeautyDialogView<TwoImageRowBinding>(context, attrs)  {
    override fun setupContent() {}

    lateinit var onSubmit: () -> Unit

}
