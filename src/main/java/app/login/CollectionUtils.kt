package app.login

import android.view.View
import android.view.ViewGroup

object CollectionUtils {
    /** Two input rows as one group: the row that holds the focused field is selected, the other not. */
    fun linkToolbarButtons(first: View, second: View) {
        first.viewTreeObserver.addOnGlobalFocusChangeListener { _, focused ->
            first.isSelected = focused != null && contains(first, focused)
            second.isSelected = focused != null && contains(second, focused)
        }
    }

    private fun contains(row: View, view: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === row) return true
            v = v.parent as? ViewGroup
        }
        return false
    }
}
