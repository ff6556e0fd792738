/*
 * Handles a diary item action in TimeMachineListActivity by kind, using the diary and position
 * from its arguments and ignoring the view.
 */
package app.diary.edit

import android.os.Bundle
import android.view.View
import app.colorpicker.CallbackDispatcher
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.PermissionDialog

// Diary item callbacks for TimeMachineListActivity:
//   kind 0: open the permission dialog
//   any other kind: open the diary detail screen
class DiaryItemCallback(
    val activity: TimeMachineListActivity,
    val kind: Int
) : (Diary, View, Int) -> Unit {
    override fun invoke(p1: Diary, p2: View, p3: Int) {
        when (kind) {
            0 -> {
                // Permission dialog
                val diary = p1
                val position = p3
                // The dialog opens preset to the diary's current access permission, and the
                // dispatcher receives the diary, the activity and the list position.
                val dialog = PermissionDialog(activity, CallbackDispatcher(diary, activity, position, 2))
                dialog.currentPermission = diary.accessPermission
                dialog.showDialog()
            }
            else -> {
                // Diary detail
                val diary = p1
                val bundle = Bundle()
                // The detail screen gets only the diary's local id under "diary_local_id", not the
                // diary object.
                bundle.putLong("diary_local_id", diary.id)
                ActivityNavigator.startActivity(activity, DiaryDetailActivity::class.java, bundle)
            }
        }
    }
}
