package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogInsetView
import app.binding.ToolbarBinding

/**
 * Hosts the ToolbarBinding views that ShareDialogFragment wires up in onViewCreated.
 */
internal class ShareSheet(
    context: Context,
    attrs: AttributeSet?,
) : BeautyDialogInsetView<ToolbarBinding>(context, attrs) {

    override fun setupContent() {
        // The content is bound by the hosting fragment.
    }
}
