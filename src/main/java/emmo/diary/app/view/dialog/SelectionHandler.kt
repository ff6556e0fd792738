/*
 * Shared item-click handler for several dialogs, where action decides what source is and how item,
 * view and extra are cast. Action 0 updates the MbtiDialog selection, 1 selects an outline in
 * ChooseOutlineDialog, 2 forwards a report type and view to ItemPickerDialog, and 3 forwards an
 * item and its index to ItemListDialog. Any other action maps a WarehouseActionItem id to an
 * OptionListDialog callback. A source or argument that does not match its action's casts throws
 * ClassCastException.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.AppBootstrap
import app.diary.media.ConfigKeySets
import emmo.diary.app.activity.setting.VipActivity
import app.net.result.ReportType
import app.net.result.MbtiType
import app.outline.OutlineStyle

class SelectionHandler(
    private val source: Any,
    private val action: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(item: Any?, view: Any?, extra: Any?) {
        when (action) {
            0 -> {
                val cardData = item as MbtiType
                val dialog = source as MbtiDialog
                // Sets both selectedMbti and the adapter's selected field so that confirm and the
                // highlight agree.
                dialog.selectedMbti = cardData
                val adapter = dialog.mbtiAdapter
                adapter.selected = cardData
                adapter.notifyDataSetChanged()
                dialog.updateLabel(cardData)
            }
            1 -> {
                val dialog = source as ChooseOutlineDialog
                val pos = extra as Int
                // extra carries the adapter position of the tapped cell.
                val style = dialog.outlineAdapter.getItem(pos) as OutlineStyle
                // Locked outlines send non-VIP users to the VIP page
                if (style.name !in ConfigKeySets.outlineStyles && !AppBootstrap.isVip()) {
                    VipActivity.start(dialog.context)
                    return
                }

                // Only an unlocked style or a VIP user reaches this point; the redraw moves the
                // highlight to the new style.
                dialog.outlineAdapter.selectedOutline = style
                dialog.outlineAdapter.notifyDataSetChanged()
                dialog.onOutlineSelect(style)
            }
            2 -> {
                val dialog = source as ItemPickerDialog
                val type = item as ReportType
                dialog.onItemClick(type, view as View)
            }
            3 -> {
                val dialog = source as ItemListDialog
                val listItem = item as EmmoBubbleItem
                val idx = extra as Int
                dialog.onSelect?.invoke(listItem, idx)
            }
            else -> {
                val dialog = source as OptionListDialog
                val entry = item as WarehouseActionItem
                // Ids outside 0 to 5 run no callback, but the dialog is still dismissed.
                when (entry.id) {
                    0 -> dialog.onOptionA?.invoke()
                    1 -> dialog.onCancel?.invoke()
                    2 -> dialog.onOptionB?.invoke()
                    3 -> dialog.onOptionC?.invoke()
                    4 -> dialog.onOptionD?.invoke()
                    5 -> dialog.onCheck?.invoke()
                }
                // Dismisses after the callback for every id, so an option callback runs while the
                // dialog is still showing.
                dialog.dismiss()
            }
        }
    }
}
