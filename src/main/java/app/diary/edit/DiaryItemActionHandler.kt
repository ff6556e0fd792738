/*
 * Reacts to a tap on a diary item in DiaryListActivity, with type selecting the response. Type 0
 * opens a permission dialog preset to the diary's current access permission. Type 1 shows an
 * anchored bubble menu of edit, share and sync actions. Any other type opens DiaryDetailActivity
 * for the diary's local id.
 */
package app.diary.edit

import android.os.Bundle
import android.view.View
import app.colorpicker.CallbackDispatcher
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.PermissionDialog
import app.reflect.ActivityNavigator
import app.util2.AppUtils
import emmo.diary.app.R

class DiaryItemActionHandler(private val activity: DiaryListActivity, private val type: Int) : Function3<Diary, View, Int, Unit> {

    override fun invoke(diary: Diary, view: View, position: Int) {
        when (type) {
            0 -> {
                // The chosen permission is passed to a CallbackDispatcher built with this diary,
                // the activity, the list position and code 1.
                val dialog = PermissionDialog(activity, onPermissionSelected = CallbackDispatcher(diary, activity, position, 1))
                dialog.currentPermission = diary.accessPermission
                dialog.show()
            }
            1 -> {
                val bubble = ItemListDialog(activity)

                // The order must match DialogItemSelectHandler type 0, where index 0 edits, 1
                // shares and 2 syncs.
                val items = listOf(
                    EmmoBubbleItem(R.drawable.diary_detail_actions, AppUtils.getFormattedString(emmo.diary.app.R.string.edit)),
                    EmmoBubbleItem(R.mipmap.action_share_item, AppUtils.getFormattedString(R.string.action_share)),
                    EmmoBubbleItem(R.mipmap.diary_detail_actions, AppUtils.getFormattedString(emmo.diary.app.R.string.start_sync_action), AppUtils.getColorRes(R.color.diary_detail_actions_reset_color))
                )
                bubble.submitItems(items)

                val listener = DialogItemSelectHandler(activity, diary, bubble, 0)

                bubble.onSelect = listener
                bubble.offset = 3
                bubble.showAnchoredTo(view)
            }
            else -> {
                val args = Bundle()
                // The detail screen gets only the local id, under diary_local_id, not the Diary
                // object itself.
                args.putLong("diary_local_id", diary.id)
                ActivityNavigator.startActivity(
                    activity,
                    DiaryDetailActivity::class.java,
                    args
                )
            }
        }
    }
}
