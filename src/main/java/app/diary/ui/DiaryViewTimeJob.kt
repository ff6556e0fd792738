/*
 * Suspending wrapper that passes a diary and a time value to the diary view's loadStickers.
 */
package app.diary.ui

import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView

internal suspend fun applyDiaryStickerTime(
    diaryView: DiaryView,
    currentDiary: Diary,
    time: Long,
): Unit = diaryView.loadStickers(currentDiary, time)
