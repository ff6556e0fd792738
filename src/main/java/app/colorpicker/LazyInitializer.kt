/*
 * Handles a long press on a preset cell. It removes that colour and saves the list, then refreshes
 * the pager in place or rebuilds it if the page count changed.
 */
package app.colorpicker

import android.view.View
import emmo.diary.app.view.colorpicker.ColorPresetPagerView

/** A long press on a preset cell removes that colour from the presets. */
class LazyInitializer(private val owner: ColorPresetPagerView, private val cell: View, private val color: Int) :
    View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // (size + 12) / 12 gives 2 pages for 12 colours and 1 page for 11, so removing the twelfth
        // colour drops a page.
        val pageCount = (owner.colors.size + 12) / 12
        if (!owner.colors.remove(color)) return false
        owner.saveColors()
        if ((owner.colors.size + 12) / 12 == pageCount) {
            owner.pager.adapter?.notifyDataSetChanged()
        } else {
            val current = owner.pager.currentItem
            owner.updateAdapter()
            owner.pager.post(PageSelectRunnable(current, owner))
        }
        cell.performHapticFeedback(0)
        return true
    }
}
