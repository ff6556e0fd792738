/*
 * Runs one cloud backup at a time of diaries and drawn emojis, and reports progress through a
 * BackupListener. backup sets the shared mIsBackup flag and starts backupTask on GlobalScope. Its
 * returns and caught exceptions clear the flag again, either through invokeError or through the
 * BackupNeedUpdate, BackupNeedUpdateRetry and BackupSuccess helpers. Each month of diaries and the
 * emoji list are turned into JSON and compared by MD5 with BackupLocalMd5. Only changed ones are
 * zipped, uploaded through CloudStore and registered with BackupApi, and listener callbacks are
 * switched to Dispatchers.Main.
 */
package emmo.diary.app.util.backup

import com.alibaba.fastjson.JSON
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.api.BackupApi
import emmo.diary.app.model.BackupDiaryModel
import emmo.diary.app.model.BackupEmjModel
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Emj
import emmo.diary.app.util.CloudStore
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.FileUtils
import emmo.diary.library.util.ZipManager
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BackupUtils {

    /**
     * True from backup until the task ends; while it is set, a second backup call does nothing.
     */
    internal var mIsBackup: Boolean = false

    var mLastShowAutoBackupHintTime: Long = 0

    var mLastShowTooManyDiary: Long = 0

    /**
     * 备份的本地目录
     */
    internal val BackupDir =
        F.applicationContext.getExternalFilesDir("backup")?.path + File.separator


    /**
     * During a run the callbacks come in order: onStartBackup, onProgressDiary several times,
     * onStartBackupEmoji, then one of onSuccess, onError or onNeedUpdate.
     */
    interface BackupListener {
        //备份开始
        fun onStartBackup()

        //备份表情开始
        fun onStartBackupEmoji()

        //备份日记进度信息
        fun onProgressDiary(total: Int, hasBackupCount: Int)

        //备份成功
        fun onSuccess()

        //备份失败
        fun onError(msg: String)

        fun onNeedUpdate()
    }

    //备份入口
    fun backup(listener: BackupListener) {
        // A call made while a backup runs is dropped without any callback.
        if (mIsBackup) {
            return
        }
        // Runs on the caller's thread, before the task starts.
        listener.onStartBackup()
        mIsBackup = true
        // Launched without a dispatcher, so backupTask runs on Dispatchers.Default and is not tied
        // to any screen's lifecycle.
        GlobalScope.launch {
            backupTask(listener)
        }
    }

    //在主线程结束备份并回调错误信息
    internal fun invokeError(listener: BackupListener, msg: String) {
        // Posted to the main thread, so the caller returns before the flag is reset and onError
        // runs.
        GlobalScope.launch(Dispatchers.Main) {
            mIsBackup = false
            listener.onError(msg)
        }
    }

    //将json写入本地文件，成功返回true
    internal fun writeJsonToLocal(jsonString: String, dir: String, fileName: String): Boolean {
        // Missing directories are created, and an existing file of the same name is overwritten;
        // an IOException is printed and turns into false.
        val directory = File(dir)
        return try {
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, fileName)
            val fw = FileWriter(file)
            fw.use {
                it.write(jsonString)
                it.close()
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Uploads every month whose diaries changed since the last backup, then the drawn emojis, the
     * reverse of RecoverUtils.recover. A server copy this device has not restored yet stops the
     * backup with onNeedUpdate, so it is never overwritten.
     */
    internal suspend fun backupTask(listener: BackupListener) {
        // Any Exception thrown below, including from the API or Compressor, ends in BackupFailure.
        try {
            // Empties the local backup folder so files from an earlier run are not zipped again.
            FileUtils.deleteFilesInDirectory(File(BackupDir))
            val diaryBackups = BackupApi.getDiaryBackupList()
            val serverDiaries = diaryBackups.data?.userDiaryBackupList
            // A nonzero code or a missing list aborts with the server's message.
            if (diaryBackups.code != 0 || serverDiaries == null) {
                invokeError(listener, diaryBackups.msg)
                return
            }
            // Checked before any upload, so one mismatched month blocks every month.
            if (serverDiaries.any { !BackupLocalMd5.isDiarySame(it.backupYearMonth, it.backupMd5) }) {
                withContext(Dispatchers.Main) { BackupNeedUpdate(listener) }
                return
            }
            // Deleted diaries go too, so the flag reaches the other devices.
            val diaryList = Diary.boxFor.all
            // Reports the total number of diaries and zero done.
            withContext(Dispatchers.Main) { ProgressDiary(listener, diaryList) }
            val added = mutableListOf<BackupDiaryModel>()
            val edited = mutableListOf<BackupDiaryModel>()
            var done = 0
            // Diaries without a yearMonth share the empty-string group. Example: 3 diaries in one
            // month and 2 in another report progress 3 and then 5, of 5.
            for ((yearMonth, diaries) in diaryList.groupBy { it.yearMonth ?: "" }) {
                val json = JSON.toJSONString(diaries)
                val md5 = md5(json)
                // An unchanged month hashes to the recorded MD5 and is skipped.
                if (!BackupLocalMd5.isDiarySame(yearMonth, md5)) {
                    // uploadJson has already reported the error, so the task just returns.
                    val url = uploadJson(json, yearMonth, listener) ?: return
                    val old = serverDiaries.find { it.backupYearMonth == yearMonth }
                    // A month already on the server is edited with its existing backup id; a new
                    // month is added with an empty id.
                    val model = BackupDiaryModel(yearMonth, url, md5, old?.userDiaryBackupId ?: "", F.mUser.uid)
                    if (old == null) added.add(model) else edited.add(model)
                }
                // Skipped months count too, so progress reaches the total even when nothing
                // uploads.
                done += diaries.size
                withContext(Dispatchers.Main) { ProgressDiaryCount(listener, diaryList, done) }
            }
            // New and edited months go out in two batch calls, and local MD5s are recorded only
            // after both succeed.
            if (added.isNotEmpty() && !saved(BackupApi.addDiaryBackUp(added), listener)) return
            if (edited.isNotEmpty() && !saved(BackupApi.editDiaryBackUp(edited), listener)) return
            (added + edited).forEach { BackupLocalMd5.setDiary(it.backupYearMonth, it.backupMd5) }

            withContext(Dispatchers.Main) { StartBackupEmoji(listener) }
            val emojiBackups = BackupApi.getEmojiBackup()
            val serverEmojis = emojiBackups.data?.userEmojiBackupList
            if (emojiBackups.code != 0 || serverEmojis == null) {
                invokeError(listener, emojiBackups.msg)
                return
            }
            // Only the first server record is used, since the emoji set is stored as one backup.
            val oldEmoji = serverEmojis.firstOrNull()
            // Same guard as for the diaries, but it ends through BackupNeedUpdateRetry.
            if (oldEmoji != null && !BackupLocalMd5.isEmojiSame(oldEmoji.backupMd5)) {
                withContext(Dispatchers.Main) { BackupNeedUpdateRetry(listener) }
                return
            }
            // Only drawn and saved emojis (types 1 and 2) are backed up; recovery downloads each
            // image from its remoteUrl, so images without one are uploaded first.
            val emojis = Emj.getBoxFor().all.filter { it.type == 1 || it.type == 2 }
            for (emj in emojis) {
                val path = emj.path
                // The new remoteUrl is saved to the store at once, so a later run skips this image
                // even if this backup fails afterwards.
                if (emj.remoteUrl.isNullOrEmpty() && path != null && File(path).exists()) {
                    val image = Compressor.compress(F.applicationContext, File(path)) { CompressOptionsEach(this) }
                    val upload = CloudStore.uploadSuspend(image.path)
                    if (!upload.isSuccess) {
                        invokeError(listener, upload.msg)
                        return
                    }
                    emj.remoteUrl = upload.url
                    Emj.addOrUpdate(emj)
                }
            }
            // Serialized after the upload loop so the JSON holds the new remoteUrl values.
            val json = JSON.toJSONString(emojis)
            val md5 = md5(json)
            // Unchanged emoji JSON skips the upload, and the run still ends in onSuccess.
            if (!BackupLocalMd5.isEmojiSame(md5)) {
                val url = uploadJson(json, "emoji", listener) ?: return
                val model = BackupEmjModel(url, md5, oldEmoji?.userEmojiBackupId ?: "", F.mUser.uid ?: "")
                val result = if (oldEmoji == null) BackupApi.addEmojiBackUp(model) else BackupApi.editEmojiBackUp(model)
                if (!saved(result, listener)) return
                BackupLocalMd5.setEmoji(md5)
            }
            withContext(Dispatchers.Main) { BackupSuccess(listener) }
        } catch (e: Exception) {
            // The exception message, or the generic string, reaches onError through invokeError.
            BackupFailure(e, listener)
        }
    }

    /** Writes [name].json, zips it as [name].zip (the layout recover unpacks) and uploads it; null after reporting an error. */
    private suspend fun uploadJson(json: String, name: String, listener: BackupListener): String? {
        // Example: the name emoji writes BackupDir/emoji/emoji.json and uploads
        // BackupDir/emoji.zip, which sits beside that folder.
        val dir = BackupDir + name + File.separator
        if (!writeJsonToLocal(json, dir, "$name.json")) {
            invokeError(listener, loadStringRes(R.string.backup_failure))
            return null
        }
        val zip = File(BackupDir + name + ".zip")
        ZipManager.zip(File(dir), zip)
        val upload = CloudStore.uploadSuspend(zip.path)
        if (!upload.isSuccess) {
            invokeError(listener, upload.msg)
            return null
        }
        return upload.url
    }

    /**
     * A null result or a nonzero code reports the server message (empty if there is none) and
     * returns false.
     */
    private fun saved(result: emmo.diary.app.result.Result?, listener: BackupListener): Boolean {
        if (result != null && result.code == 0) return true
        invokeError(listener, result?.msg ?: "")
        return false
    }

    /**
     * Hashes the string's UTF-8 bytes and writes each byte as two lowercase hex digits, 32
     * characters in all.
     */
    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
