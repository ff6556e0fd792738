/*
 * Renders a diary into a DiaryShareLayout, turns the layout into a bitmap and passes it to
 * ShareUtils for sharing. Any exception becomes a toast, and the loading indicator is dismissed
 * whether sharing succeeds or fails.
 */
package app.world.flower

import app.util.ArrayUtils
import emmo.diary.app.activity.world.DiaryDetailActivity
import app.diary.media.ShareUtils
import app.diary.net2.NetDiaryItem
import app.diary.ui.DiaryShareLayout
import emmo.diary.app.R

class DiaryShareCoroutine(
    private val activity: DiaryDetailActivity,
    private val diaryHolder: NetDiaryItem
) {
    suspend fun invoke() {
        try {
            val shareTask = DiaryShareLayout(activity)
            val diary = diaryHolder.toDiary()
            shareTask.renderDiary(diary)
            val bitmap = shareTask.getShareBitmap()
            ShareUtils.shareBitmap(activity, bitmap)
        } catch (e: Exception) {
            // An exception with a null message falls back to the share_diary_failed string.
            ArrayUtils.showToast(activity, e.message ?: activity.getString(R.string.share_diary_failed))
        } finally {
            activity.dismissLoading()
        }
    }
}
