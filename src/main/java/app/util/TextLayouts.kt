package app.util

import android.os.Build
import android.view.View
import android.widget.TextView
import emmo.diary.app.R
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog

object TextLayouts {
    /** Readies a text view for a software snapshot: no force-dark recolouring, and no shadow unless the style is kept. */
    @JvmStatic
    fun applySnapshotStyle(view: TextView, styleEnabled: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) view.isForceDarkAllowed = false
        if (!styleEnabled) view.setShadowLayer(0f, 0f, 0f, 0)
    }

    /**
     * The long-press menu of a comment, shown at [anchor]: reply and copy while the comment is
     * [isValid], then delete for its author ([isMine]) or report for others, which runs [onMenu].
     * A picked entry closes the menu first.
     */
    @JvmStatic
    fun createItemListDialog(anchor: View, isValid: Boolean, isMine: Boolean, onReply: () -> Any?, onCopy: () -> Any?, onMenu: () -> Any?): ItemListDialog {
        val context = anchor.context
        val entries = ArrayList<Pair<EmmoBubbleItem, () -> Any?>>()
        if (isValid) {
            entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_reply)) to onReply
            entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_copy)) to onCopy
        }
        entries += EmmoBubbleItem(0, context.getString(if (isMine) R.string.delete else R.string.comment_menu_report)) to onMenu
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
