// Roles of TaggedDelegate written for another version of the app: no caller in this tree constructs
// a TaggedDelegate for them (its callers only keep a target); kept out of the build (README).
package app.delegate

import daydata.DayDataUtils
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.user.EditProfileActivity
import java.util.ArrayList
import listeners.ListsChangedListener
import profile.ProfileTask
import tasks.ResultListener
import tasks.TaskResult

internal class TaggedDelegateOtherVersion(@JvmField var target: Any?) : ListsChangedListener, ResultListener {
    /**
     * Day data is computed on the calling thread. Only ProfileTask is posted to the UI thread.
     */
    override fun onProfileUpdated(result: TaskResult) {
        DayDataUtils.calculateDayData(result.value)
        val activity = target as EditProfileActivity
        EditProfileActivity.requestCode
        activity.runOnUiThread(ProfileTask(activity, 0))
    }

    /**
     * The refresh runs only when the first list is non-empty. otherList is not read.
     */
    override fun onListsChanged(list: ArrayList<*>, otherList: ArrayList<*>) {
        if (list.isNotEmpty()) {
            DiaryEditActivity.requestCode
            (target as DiaryEditActivity).refresh()
        }
    }
}
