package menus

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import app.diary.packs.EmojiItemAction
import app.sync2.EmojiViewModel
import emmo.diary.app.R
import emmo.diary.app.view.dialog.OptionListDialog
import emmo.diary.app.view.dialog.WarehouseActionItem
import emmo.diary.app.entity.db.Emj
import listeners2.MultiTypeListener

/**
 * Long-press / menu-button menu of one sticker in the warehouse screens. Keeps the open [dialog],
 * and the sticker waiting for the storage permission ([pendingEmoji]) while [launcher] asks for it.
 */
class TrackerHolder(val activity: BaseActivity<*, *>, val viewModel: EmojiViewModel) {
    var dialog: OptionListDialog? = null
    var pendingEmoji: Emj? = null
    var pendingEmj: Emj?
        get() = pendingEmoji
        set(value) { pendingEmoji = value }

    @Suppress("UNCHECKED_CAST")
    val launcher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MultiTypeListener(this, 29) as ActivityResultCallback<Boolean>
    )

    /**
     * Shows the actions for [emoji] anchored to [anchor]. [inList] adds "move to front", which only
     * means something inside a pack's list. Row ids: 0 option A, 1 cancel slot, 2..4 options B..D,
     * 5 check slot (the id order the warehouse menu uses).
     */
    fun show(anchor: View, emoji: Emj, inList: Boolean, onDismiss: (() -> Unit)?) {
        dialog?.dismiss()
        val items = ArrayList<WarehouseActionItem>()
        val menu = OptionListDialog(activity).apply {
            if (inList) {
                items.add(WarehouseActionItem(0, 0, 0, activity.getString(R.string.sticker_menu_to_front)))
                onOptionA = EmojiItemAction(this@TrackerHolder, emoji, 0)
            }
            items.add(WarehouseActionItem(1, R.drawable.warehouse_2, 0, activity.getString(R.string.edit)))
            onCancel = EmojiItemAction(this@TrackerHolder, emoji, 1)
            items.add(WarehouseActionItem(2, 0, 0, activity.getString(R.string.sticker_menu_save)))
            onOptionB = EmojiItemAction(this@TrackerHolder, emoji, 2)
            items.add(WarehouseActionItem(3, 0, 0, activity.getString(R.string.share)))
            onOptionC = EmojiItemAction(this@TrackerHolder, emoji, 3)
            items.add(WarehouseActionItem(4, 0, 0, activity.getString(R.string.eb_28)))
            onOptionD = EmojiItemAction(this@TrackerHolder, emoji, 4)
            items.add(WarehouseActionItem(5, 0, 0, activity.getString(R.string.delete)))
            onCheck = EmojiItemAction(this@TrackerHolder, emoji, 5)
            mAdapter.submitList(items)
            setOnDismissListener {
                if (dialog === this) dialog = null
                onDismiss?.invoke()
            }
        }
        dialog = menu
        menu.showAnchoredTo(anchor)
    }

    fun showMenu(anchor: View, emoji: Emj, inList: Boolean, onDismiss: (() -> Unit)?) =
        show(anchor, emoji, inList, onDismiss)
}
