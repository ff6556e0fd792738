package emmo.diary.app.view.dialog

import android.view.View

/**
 * Gives the empty list in BlankListDialog a click handler to register.
 */
class NullItemBinder : (Any, View, Int) -> Unit {
    // The list holds no items, so no click can ever carry a real item.
    override fun invoke(item: Any, view: View, position: Int) {
    }
}
