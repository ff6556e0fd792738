/*
 * Click handler for UserBlockAdapter rows: kind 0 calls primaryHandler and any other kind calls
 * secondaryHandler, each skipped when null.
 */
package emmo.diary.app.adapter

import android.view.View
import app.content.User

class OptionClickListener(
    private val owner: UserBlockAdapter,
    private val item: User,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> owner.primaryHandler?.invoke(item)
            else -> owner.secondaryHandler?.invoke(item)
        }
    }
}
