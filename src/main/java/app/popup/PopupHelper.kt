package app.popup

import android.view.View
import emmo.diary.app.R
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog

/** Long-press menus anchored to a view. */
object PopupHelper {
    /**
     * Shows a menu at [anchor] with a copy entry running [onCopy], then reply ([onReply]) and
     * report ([onMenu]) when given. A picked entry closes the menu first.
     */
    @JvmStatic
    fun show(anchor: View, onCopy: () -> Any?, onReply: (() -> Any?)?, onMenu: (() -> Any?)?): ItemListDialog {
        val context = anchor.context
        val entries = ArrayList<Pair<EmmoBubbleItem, () -> Any?>>()
        entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_copy)) to onCopy
        onReply?.let { entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_reply)) to it }
        onMenu?.let { entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_report)) to it }
        val dialog = ItemListDialog(context)
        dialog.onSelect = { _, index ->
            dialog.dismiss()
            entries[index].second()
        }
        dialog.showAnchoredTo(anchor)
        dialog.submitItems(entries.map { it.first })
        return dialog
    }
}
