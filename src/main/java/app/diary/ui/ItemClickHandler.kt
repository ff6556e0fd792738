package app.diary.ui

import android.view.View

/**
 * Item click listener for the lists whose clicks [ColorPickerPresenter] handles; [kind] is the
 * presenter's dispatch and [target] the list's owner.
 */
class ItemClickHandler(private val target: Any, private val kind: Int) : (Any, View, Int) -> Unit {
    override fun invoke(item: Any, view: View, position: Int) {
        ColorPickerPresenter(target, kind).invoke(item, view, position)
    }
}
