/*
 * Click action for a user row that forwards the shown name to the list's callbacks: mode 0 to
 * onAvatarClick, any other mode to onItemClick; an empty name triggers neither.
 */
package emmo.diary.app.adapter

import android.view.View

class CopyTextAction(
    val text: String,
    val callbacks: UserListAdapter,
    val mode: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                if (text.isNotEmpty()) {
                    callbacks.onAvatarClick.invoke(text)
                }
            }
            else -> {
                if (text.isNotEmpty()) {
                    callbacks.onItemClick.invoke(text)
                }
            }
        }
    }
}
