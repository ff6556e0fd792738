/*
 * Dialog shell with an empty setupContent and an onSubmit callback that must be assigned before it
 * is read.
 */
package emmo.diary.app.view.dialog

import app.base.BeautyDialogView
import app.binding.DualTextItemBinding

class SubmitDialog3 protected constructor() : BeautyDialogView<DualTextItemBinding>(null, null) {
    lateinit var onSubmit: () -> Unit
    override fun setupContent() {
    }
}
