/*
 * Milestone preview dialog that builds all of its content once in init. It shows an optional
 * image, the milestone count and a formatted message, and routes two taps through
 * DismissClickListener2. A tap on the content only closes the dialog, while a tap on the footer
 * closes it and then runs detailLoad.
 */
package emmo.diary.app.view.dialog

import android.app.Activity
import android.content.Context
import app.base.BeautyDialogView
import coil.load
import emmo.diary.app.databinding.ImagePreviewBinding
import emmo.diary.app.R
import strings.ListFactory
import util.SystemBarUtils
import app.util2.CommonUtils

class ImagePreviewDialog(
    context: Context,
    imageUrl: String,
    milestoneDays: Int,
    val detailLoad: () -> Unit,
) : BeautyDialogView<ImagePreviewBinding>(context, null) {

    init {
        (context as? Activity)?.let {
            SystemBarUtils.hideNavigationBar(it)
        }

        binding.run {
            CommonUtils.setClickAction(content, DismissClickListener2(this@ImagePreviewDialog, mode = 0))
            // An empty URL skips the Coil load, so no request is made for it.
            if (imageUrl.isNotEmpty()) {
                icon.load(imageUrl) {
                    crossfade(true)
                }
            }
            avatar.text = ListFactory.format(milestoneDays, "×")
            messageText.text = context.getString(R.string.milestone_format, milestoneDays)
            CommonUtils.setClickAction(footer, DismissClickListener2(this@ImagePreviewDialog, mode = 1))
        }
    }

    /**
     * Empty because the dialog sets up all of its content in init.
     */
    override fun setupContent() {}
}
