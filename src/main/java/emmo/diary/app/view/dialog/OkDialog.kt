/*
 * A dialog over an image-pair binding that adds only an onOk callback, which OkClickHandler
 * invokes.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ImagePairBinding2

class OkDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogView<ImagePairBinding2>(context, attrs) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onOk: (() -> Unit)
    override fun setupContent() {
    }

    companion object {
        const val TYPE_DEFAULT = 0

    }

}
