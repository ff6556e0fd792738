/*
 * Click handler for TextAcceptDialog: kind 0 only dismisses, and any other kind runs onAccept, if
 * set, and then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

internal class DialogClickHandler2(private val owner: TextAcceptDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(p: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                owner.onAccept?.invoke()
                owner.dismiss()
            }
        }
    }
}
