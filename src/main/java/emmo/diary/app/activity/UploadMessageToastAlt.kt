/*
 * Displays a cloud upload result's message text to the user as a toast.
 */
package emmo.diary.app.activity

import emmo.diary.app.util.CloudStore

class UploadMessageToastAlt(
    private val activity: DiaryEditActivity,
    private val result: CloudStore.UploadResult
) {
    fun show() {
        activity.showToast(result.msg)
    }
}
