package entry

import android.app.Activity
import android.view.View

/** Click actions of the diary search screen; [kind] selects what [target] is and what the click does. */
class EntryComparator(private val target: Any, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            // The back button closes the search screen.
            1 -> (target as Activity).finish()
        }
    }
}
