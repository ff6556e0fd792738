/*
 * Shows the message carried by a cloud upload result as a toast.
 */
package emmo.diary.app.activity

import emmo.diary.app.util.CloudStore

class UploadMessageToast(
    private val activity: DiaryEditActivity,
    private val result: CloudStore.UploadResult
) {
    fun show() {
        activity.showToast(result.msg)
    }
}
