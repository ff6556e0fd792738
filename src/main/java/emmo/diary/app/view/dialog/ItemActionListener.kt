/*
 * Callback for ThanksListDialog. Action 0 dismisses the dialog, action 1 passes the item to
 * onSendThanksClick, and any other action passes it to onUserClick.
 */
package emmo.diary.app.view.dialog

import app.net.result.TippingItem

class ItemActionListener(
    private val dialog: ThanksListDialog,
    private val action: Int
) : (Any) -> Unit {

    override fun invoke(item: Any) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                val cb = dialog.onSendThanksClick
                // When the callback is null, the safe call skips both the cast and the invoke, so
                // nothing happens.
                cb?.invoke(item as TippingItem)
            }
            else -> {
                val cb = dialog.onUserClick
                cb?.invoke(item as TippingItem)
            }
        }
    }
}
