/*
 * Completes a diary save: the loading dialog is always dismissed, but only a successful result
 * closes the editor.
 */
package emmo.diary.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import kotlin.jvm.internal.Ref

class SaveDiaryFinisher(
    private val activity: DiaryEditActivity,
    private val result: Ref.BooleanRef
) {
    fun run() {
        activity.dismissLoadingDialog()
        if (result.element) {
            activity.mIsSaved = true
            if (activity.mIsEditDraft) {
                // Saving an edited draft empties the stored draft.
                activity.putString("diary_draft", "")
            }
            activity.hideSoftInput()
            activity.clearToolBox()

            // Returns mEmj and the diary date to the caller with RESULT_OK.
            val intent = Intent()
            intent.putExtra("emj", activity.mEmj as Parcelable?)
            intent.putExtra("diary_date", activity.mDate)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
