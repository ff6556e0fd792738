/*
 * Dialog with no content setup of its own. Its only state is the onSubmit callback that
 * SubmitClickListener invokes, and callers must assign it before the submit button is used.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.DualImageBinding

class SubmitDialog2(context: Context?, attrs: AttributeSet?) : BeautyDialogView<DualImageBinding>(context, attrs) {
    lateinit var onSubmit: () -> Unit

    override fun setupContent() {}

    companion object {
        const val ID: Int = 0
    }

}
