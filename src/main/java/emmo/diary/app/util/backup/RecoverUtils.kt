/*
 * Restores the user's diary and emoji data from server backups into the local ObjectBox store.
 * recover runs in a GlobalScope coroutine. It clears the recover folder and fetches the diary
 * backup list. For each month whose checksum check reports a change, it downloads the zip, unzips
 * it, reads that month's JSON and merges entries by uuid, then does the same for the first emoji
 * backup. The mIsRecovering flag blocks overlapping runs, and it is cleared on the main thread by
 * either the success block or invokeError, which also deliver the listener's final callback.
 */
package emmo.diary.app.util.backup

import com.alibaba.fastjson.JSON
import de.greenrobot.event.EventBus
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.FileUtils
import emmo.diary.library.util.L
import emmo.diary.library.util.ZipManager
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.api.BackupApi
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Diary_
import emmo.diary.app.model.Emj
import emmo.diary.app.model.EmjListEvent
import emmo.diary.app.model.Emj_
import emmo.diary.app.util.DownloadUtils
import emmo.diary.app.widget.AppWidgetHelper
import io.objectbox.query.QueryBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RecoverUtils {

    /**
     * Ends with a separator so month names and file names can be appended directly; for a month M
     * the diary zip is saved as RecoverDir + M + ".zip".
     */
    private val RecoverDir =
        F.applicationContext.getExternalFilesDir("recover")?.path + File.separator

    /**
     * Set before the coroutine starts and reset only by the success block or invokeError, so every
     * exit path from the coroutine has to go through one of them or later recover calls stay
     * blocked.
     */
    private var mIsRecovering = false

    fun recover(recoverListener: RecoverListener) {
        // A call made while a recovery is running returns silently, without any listener callback.
        if (mIsRecovering) {
            return
        }
        recoverListener.onRecoverStart()
        mIsRecovering = true
        GlobalScope.launch {
            try {
                // Clears leftovers from earlier runs so that stale unzipped JSON is never read
                // back.
                FileUtils.deleteFilesInDirectory(File(RecoverDir))
                val diaryBackupList = BackupApi.getDiaryBackupList()
                // A nonzero code or missing data aborts the whole run before any local data is
                // touched.
                if (diaryBackupList.code != 0 || diaryBackupList.data == null) {
                    invokeError(
                        recoverListener,
                        diaryBackupList.msg
                    )
                    return@launch
                }
                val diaryBackupListModel = diaryBackupList.data!!

                diaryBackupListModel.userDiaryBackupList.forEach { diaryBackup ->
                    //比较日志是否需要更新
                    val isDiarySame =
                        BackupLocalMd5.isDiarySame(diaryBackup.backupYearMonth, diaryBackup.backupMd5)
                    // Only months whose checksum check fails are downloaded and merged; unchanged
                    // months are skipped entirely.
                    if (!isDiarySame) {
                        L.d("${diaryBackup.backupYearMonth}数据需要更新")
                        //下载日志
                        val downloadDiaryPath = RecoverDir + diaryBackup.backupYearMonth + ".zip"
                        val diaryDownloadResult =
                            DownloadUtils.downloadSuspend(diaryBackup.backupUrl, downloadDiaryPath)
                        // A failed download stops the run, so later months and the emoji step are
                        // not processed, while months already merged keep their changes and their
                        // newly saved md5.
                        if (!diaryDownloadResult.isSuccess) {
                            invokeError(
                                recoverListener,
                                diaryDownloadResult.msg
                            )
                            return@launch
                        }
                        // Each month unzips into its own folder named after the year-month, and
                        // the JSON is read from folder/yearMonth.json inside it.
                        val diaryTargetDirectory = File(RecoverDir + diaryBackup.backupYearMonth + File.separator )
                        //解压
                        ZipManager.unzip(diaryDownloadResult.file, diaryTargetDirectory)
                        //读取json数据
                        val path =
                            RecoverDir + diaryBackup.backupYearMonth + File.separator + diaryBackup.backupYearMonth + ".json"
                        val json = readJsonFromFile(path)
                        // A missing JSON file reads as empty and nothing is merged, yet the
                        // month's md5 is still recorded below.
                        if (json.isNotEmpty()) {
                            val diaries = JSON.parseArray(json, Diary::class.java)
                            diaries.forEach { d ->
                                //根据uuid去判断当前用户是否有这个日志
                                //如果没有就添加
                                //如果有且updateDate比user_id日志的updateDate大就更新
                                //如果updateDate小于当前用户的日志的updateDate就不管，更不上传
                                val query =
                                    Diary.boxFor.query()
                                        .equal(Diary_.uuid, d.uuid, QueryBuilder.StringOrder.CASE_SENSITIVE).build()
                                val queryDiary = query.findFirst()
                                // Merge rule by uuid: an unknown diary is inserted with id reset
                                // to 0 so it gets a new ObjectBox id; a known one is overwritten
                                // only when the backup's updateDate is strictly later. Example:
                                // backup 200 against local 150 overwrites, while 150 against 200,
                                // or equal dates, keeps the local entry.
                                if (queryDiary == null) {
                                    //无数据就插入
                                    d.id = 0
                                    Diary.addOrUpdate(d)
                                } else {
                                    //服务器日志修改时间晚就更新
                                    if (d.updateDate > queryDiary.updateDate) {
                                        // Carrying over the local id ties the backup copy to the
                                        // existing row instead of creating a second diary with the
                                        // same uuid.
                                        d.id = queryDiary.id
                                        Diary.addOrUpdate(d)
                                    }

                                }
                            }
                        }
                        //日志更新成功更新一下本地日志md5及小部件
                        BackupLocalMd5.setDiary(diaryBackup.backupYearMonth, diaryBackup.backupMd5)
                        // The widget refresh runs once per changed month, after that month's md5
                        // has been saved so the next run skips it.
                        AppWidgetHelper.updateWidget(F.applicationContext)
                    } else {
                        L.d("${diaryBackup.backupYearMonth}数据已经是最新，无需更新")
                    }
                }

                // The emoji step starts only after every diary month has been handled without
                // error.
                val emojiBackupList = BackupApi.getEmojiBackup()
                if (emojiBackupList.code != 0 || emojiBackupList.data == null) {
                    invokeError(
                        recoverListener,
                        emojiBackupList.msg
                    )
                    return@launch
                }
                val emojiBackupListModel = emojiBackupList.data!!
                //只取第一个
                if (emojiBackupListModel.userEmojiBackupList.isNotEmpty()) {
                    // Only the first emoji backup entry is used; an empty list skips emoji restore
                    // and the run still reports success.
                    val emojiBackup = emojiBackupListModel.userEmojiBackupList[0]
                    //比较表情是否需要更新
                    val isEmojiSame = BackupLocalMd5.isEmojiSame(emojiBackup.backupMd5)
                    if (!isEmojiSame) {
                        L.d("表情数据需要更新")
                        //下载表情
                        val emojiDownloadPath = RecoverDir + "emoji.zip"
                        val downloadResult =
                            DownloadUtils.downloadSuspend(emojiBackup.backupUrl, emojiDownloadPath)
                        if (!downloadResult.isSuccess) {
                            invokeError(recoverListener, downloadResult.msg)
                            return@launch
                        }
                        val emojiTargetDirectory = File(RecoverDir + "emoji" + File.separator )
                        //解压
                        ZipManager.unzip(downloadResult.file, emojiTargetDirectory)
                        //读取json数据
                        val path = RecoverDir + "emoji" + File.separator + "emoji.json"
                        val json = readJsonFromFile(path)
                        if (json.isNotEmpty()) {
                            val emojies = JSON.parseArray(json, Emj::class.java)
                            emojies.forEach { d ->
                                //只处理类型1和2的表情
                                //根据uuid去判断当前用户是否有这个表情
                                //如果没有就下载并添加
                                if (d.type == 1 || d.type == 2) {
                                    // Only type 1 and 2 emojis are merged, and only when no local
                                    // emoji has the same uuid; existing emojis are never updated.
                                    val query = Emj.getBoxFor().query()
                                        .equal(Emj_.uuid, d.uuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
                                        .build()
                                    val queryEmoji = query.findFirst()
                                    if (queryEmoji == null) {
                                        //无数据就插入
                                        d.id = 0
                                        // A new emoji's index equals the current box count, which
                                        // places it after the existing ones; with 5 stored emojis
                                        // the first insert gets 5, and because count grows after
                                        // each insert, the next gets 6.
                                        d.index = Emj.getBoxFor().count().toInt()
                                        val remoteUrl = d.remoteUrl
                                        val localPath = d.path
                                        // An emoji without a remote URL or local path is skipped
                                        // and not stored; otherwise its image is downloaded to the
                                        // path taken from the JSON before the record is saved.
                                        if (remoteUrl != null && localPath != null) {
                                            val emjDownloadResult =
                                                DownloadUtils.downloadSuspend(remoteUrl, localPath)
                                            // One failed image download aborts the rest of the
                                            // run, leaving earlier emojis saved but the emoji md5
                                            // unrecorded, so the next run downloads and checks
                                            // them again.
                                            if (!emjDownloadResult.isSuccess) {
                                                invokeError(recoverListener, emjDownloadResult.msg)
                                                return@launch
                                            }
                                            Emj.addOrUpdate(d)
                                        }
                                    }
                                }
                            }
                        }
                        // Records the emoji md5 and posts EmjListEvent to EventBus subscribers
                        // once the emoji merge has finished.
                        BackupLocalMd5.setEmoji(emojiBackup.backupMd5)
                        EventBus.getDefault().post(EmjListEvent())
                    } else {
                        L.d("emoji数据已经是最新，无需更新")
                    }
                }
                // The flag reset and the success callback both run on the main thread, the same
                // thread invokeError uses.
                withContext(Dispatchers.Main) {
                    mIsRecovering = false
                    recoverListener.onSuccess()
                }
            } catch (e: Exception) {
                // Any exception thrown during the run ends here; when the exception carries no
                // message, the backup_failure string resource is reported instead.
                withContext(Dispatchers.Main) {
                    val msg = e.message
                    if (msg != null) {
                        invokeError(recoverListener, msg)
                    } else {
                        invokeError(recoverListener, loadStringRes(R.string.backup_failure))
                    }
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts to the main thread rather than switching context, so callers inside the background
     * coroutine continue at once and then leave with return@launch.
     */
    private fun invokeError(listener: RecoverListener, msg: String) {
        GlobalScope.launch(Dispatchers.Main) {
            mIsRecovering = false
            listener.onError(msg)
        }
    }

    /**
     * Returns an empty string when the file does not exist, which callers treat as nothing to
     * merge.
     */
    private fun readJsonFromFile(filePath: String): String {
        val file = File(filePath)
        return if (file.exists()) {
            file.readText()
        } else {
            "";
        }
    }

    /**
     * Callback contract for recover: onRecoverStart fires synchronously on the caller's thread,
     * and onSuccess or onError follows later on the main thread.
     */
    interface RecoverListener {
        fun onRecoverStart()
        fun onSuccess()
        fun onIsNewest()
        fun onError(msg: String)
    }
}
