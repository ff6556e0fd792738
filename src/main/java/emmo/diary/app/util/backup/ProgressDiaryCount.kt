/*
 * Reports diary progress as the list size and the number of diaries handled so far.
 */
package emmo.diary.app.util.backup

import emmo.diary.app.model.Diary

//进度变更回调封装
fun ProgressDiaryCount(listener: BackupUtils.BackupListener, diaryList: List<Diary>, hasBackupDiaryCount: Int) {
    listener.onProgressDiary(diaryList.size, hasBackupDiaryCount)
}
