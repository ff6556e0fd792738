/*
 * Click handler that sends its User to AvatarListAdapter's primary callback for kind 0 and to its
 * secondary callback for any other kind.
 */
package emmo.diary.app.adapter

import android.view.View
import app.content.User

class ItemClickListener3(
    private val owner: AvatarListAdapter,
    private val item: User,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> owner.onPrimaryClick(item)
            else -> owner.onSecondaryClick(item)
        }
    }
}
