package emmo.diary.app.util.backup

import emmo.diary.app.F
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BackupUtils {

    internal var mIsBackup: Boolean = false

    var mLastShowAutoBackupHintTime: Long = 0

    var mLastShowTooManyDiary: Long = 0

    /**
     * 备份的本地目录
     */
    internal val BackupDir =
        F.applicationContext.getExternalFilesDir("backup")?.path + File.separator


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
        // Only one backup runs at a time. Every ending path must reset this flag, or later calls
        // return here without doing anything.
        if (mIsBackup) {
            return
        }
        listener.onStartBackup()
        // Set before launching so a second call during the task returns early.
        mIsBackup = true
        // GlobalScope.launch without a dispatcher runs backupTask on Dispatchers.Default, off the
        // main thread.
        GlobalScope.launch {
            backupTask(listener)
        }
    }

    //在主线程结束备份并回调错误信息
    internal fun invokeError(listener: BackupListener, msg: String) {
        // Both the flag reset and onError run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            mIsBackup = false
            listener.onError(msg)
        }
    }

    //将json写入本地文件，成功返回true
    internal fun writeJsonToLocal(jsonString: String, dir: String, fileName: String): Boolean {
        val dir = File(dir)
        return try {
            if (!dir.exists()) {
                // The result of mkdirs is ignored; if the directory is still missing, FileWriter
                // throws an IOException and this returns false.
                dir.mkdirs()
            }
            val file = File(dir, fileName)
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


}
