package emmo.diary.app.view.dialog

import android.view.View

/**
 * Gives the empty list in BlankListDialog a click handler to register.
 */
class NullItemBinder : (Nothing, View, Int) -> Unit {
    // The item type is Nothing, so no click can ever carry a real item.
    override fun invoke(item: Nothing, view: View, position: Int) {
    }
}
