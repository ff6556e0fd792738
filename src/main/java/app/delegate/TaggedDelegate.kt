package app.delegate

import daydata.DayDataUtils
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.user.EditProfileActivity
import java.util.ArrayList
import listeners.ListsChangedListener
import profile.ProfileTask
import tasks.ResultListener
import tasks.TaskResult

/**
 * One class serves many roles. The constructor used sets kind, and each method casts target to the
 * type its role expects. A mismatched target fails with ClassCastException.
 */
class TaggedDelegate : ListsChangedListener, ResultListener {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(value: Any?, kind: Int) : this(kind) {
        this.target = value
    }

    /**
     * Every other constructor delegates here, so kind is fixed once. target stays null until that
     * constructor assigns it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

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
