/*
 * Starts diary progress: the total number of diaries and zero done.
 */
package emmo.diary.app.util.backup

import emmo.diary.app.model.Diary

//进度变更回调封装
fun ProgressDiary(listener: BackupUtils.BackupListener, diaryList: List<Diary>) {
    listener.onProgressDiary(diaryList.size, 0)
}
