/*
 * Click handler for the sync intro screen that opens a confirmation dialog chosen by mode: mode 0
 * asks about deleting the sync space, and any other mode asks about deleting the database.
 */
package app.sync3

import android.view.View
import emmo.diary.app.R
import emmo.diary.app.activity.sync.SyncIntroActivity
import emmo.diary.app.view.dialog.ContentDialog

internal class SyncIntroClickHandler(
    private val activity: SyncIntroActivity,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                SyncIntroActivity.defaultIndex
                // A new dialog is built on each click; none is kept or reused.
                val dialog = ContentDialog(activity, null)
                dialog.setTitle(activity.getString(R.string.dialog_delete_my_sync_space_title))
                dialog.setContent(
                    activity.getString(R.string.dialog_delete_my_sync_space_content)
                )
                // Confirming runs SyncIntroAction with index 1, not 0; these indexes are swapped
                // relative to the handler's own mode.
                dialog.onCheck = { SyncIntroAction(activity, 1).invoke() }
                dialog.show()
            }

            else -> {
                SyncIntroActivity.defaultIndex
                val dialog = ContentDialog(activity, null)
                dialog.setTitle(activity.getString(R.string.dialog_delete_database_title))
                dialog.setContent(activity.getString(R.string.dialog_delete_database_content))
                dialog.onCheck = { SyncIntroAction(activity, 0).invoke() }
                dialog.show()
            }
        }
    }
}
