/*
 * Click handler for a user row: index 0 runs the owner's primaryAction, and any other index runs
 * its secondaryAction, both for the stored user.
 */
package emmo.diary.app.adapter

import android.view.View
import app.content.User

class ItemClickListener(
    private val owner: ActionItemState,
    private val item: User,
    private val index: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> owner.primaryAction(item)
            else -> owner.secondaryAction(item)
        }
    }
}
