/*
 * Saves a diary through the secondary router and logs any Exception the save throws, so that
 * Exception does not reach the caller.
 */
package app.diary.edit

import app.diary.media.NoticeRouter
import app.diary.media.getSecondaryRouter
import app.holder.AppLogger
import emmo.diary.app.entity.db.Diary

internal fun AutoSaveDraft(diary: Diary) {
    try { NoticeRouter.getSecondaryRouter().saveDiary(diary) } catch (e: Exception) {
        AppLogger.error("autoSaveDraft error: $e")
    }
}
