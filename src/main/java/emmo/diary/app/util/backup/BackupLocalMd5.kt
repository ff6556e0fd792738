/*
 * Records the MD5 last stored for each diary month and one MD5 for emoji in the default MMKV
 * store, so callers can check whether a hash matches the stored one. Diary hashes are kept under
 * one key as a JSON array of BackupDiaryModel, which is read and rewritten whole on each update.
 * The emoji hash is a plain string under a separate key.
 */
package emmo.diary.app.util.backup

import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import emmo.diary.app.model.BackupDiaryModel

object BackupLocalMd5 {

    fun isDiarySame(
        yearMonth: String,
        md5: String
    ): Boolean {
        val localMd5 = MMKV.defaultMMKV().getString("backup_local_md5", "")
        if (localMd5.isNullOrEmpty().not()) {
            val localMd5Model: MutableList<BackupDiaryModel> =
                JSON.parseArray(localMd5, BackupDiaryModel::class.java)
            // The result is true only when an entry for yearMonth exists and its MD5 is equal; a
            // missing entry or an empty store gives false.
            localMd5Model.find { it.backupYearMonth == yearMonth }?.let { model -> //有这个备份记录
                if (model.backupMd5 == md5) {
                    return true
                }
            }
        }

        return false
    }

    fun setDiary(
        yearMonth: String,
        md5: String
    ) {
        val localMd5 = MMKV.defaultMMKV().getString("backup_local_md5", "")
        val backupLocalMD5List: MutableList<BackupDiaryModel> = if (localMd5.isNullOrEmpty()) {
            mutableListOf()
        } else {
            JSON.parseArray(localMd5, BackupDiaryModel::class.java)
        }

        // An existing month's entry is updated in place; otherwise a new entry is added with an
        // empty middle field, and the whole list is saved back.
        backupLocalMD5List.find { it.backupYearMonth == yearMonth }?.let { backupDiaryModel ->
            backupDiaryModel.backupMd5 = md5
        } ?: kotlin.run {
            backupLocalMD5List.add(
                BackupDiaryModel(
                    yearMonth,
                    "",
                    md5
                )
            )
        }

        MMKV.defaultMMKV().putString(
            "backup_local_md5",
            JSON.toJSONString(backupLocalMD5List)
        )
    }

    fun isEmojiSame(
        md5: String
    ): Boolean {
        if (md5 == MMKV.defaultMMKV().getString("backup_emoji_local_md5", "")) {
            return true
        }

        return false
    }

    fun setEmoji(
        md5: String
    ) {
        MMKV.defaultMMKV().putString(
            "backup_emoji_local_md5",
            md5
        )
    }

    /**
     * 重置本地日记md5、表情md5
     */
    fun reset() {
        // After this, isDiarySame returns false for every month until setDiary is called again.
        MMKV.defaultMMKV().putString("backup_local_md5", "")
        MMKV.defaultMMKV().putString("backup_emoji_local_md5", "")
    }
}
