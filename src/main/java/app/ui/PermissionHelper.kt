package app.ui

import android.content.Context
import app.diary.media.DiaryUtils

object PermissionHelper {
    /**
     * After the notification permission prompt the diary reminder is set up again, as on every
     * return to the settings screen, since posting may now be allowed.
     */
    @JvmStatic
    fun onPermissionResult(context: Context) {
        DiaryUtils.initDiaryReminderSettings()
        DiaryUtils.scheduleDiaryReminder(context)
    }
}
