/*
 * Suspending wrapper that hands a diary and an emoji to the diary view's applyEmojiCount.
 */
package app.diary.ui

import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.DiaryView

internal suspend fun applyDiaryEmojiCount(
    diaryView: DiaryView,
    currentDiary: Diary,
    emoji: Emj,
): Unit = diaryView.applyEmojiCount(currentDiary, emoji)
