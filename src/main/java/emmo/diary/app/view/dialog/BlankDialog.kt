/*
 * Declares a dialog view over an image-pair binding whose content setup adds nothing to what the
 * base dialog already provides.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ImagePairBinding

class BlankDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogView<ImagePairBinding>(context, attrs) {


    override fun setupContent() {
    }

    companion object {
        /**
         * This is the type value that DismissClickHandler compares against.
         */
        const val TYPE_DEFAULT = 0

    }

}
