/*
 * Fetches backup media into a private directory, or reuses a valid local file instead.
 * fetchBackupMedia names each download by the MD5 of its URL and streams it to a temp file with
 * writeResponseToFile. It then copies the file into place through a hidden part file.
 * resolveLocalFile only accepts paths under the app's files directories, and verifyMd5 and
 * unwrapResult throw on a digest mismatch or a failed result.
 */
package app.backup

import app.AppBootstrap
import emmo.diary.app.R
import emmo.diary.app.network.BackupApi
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.ensureActive
import java.io.File
import java.net.URI
import java.security.MessageDigest
import java.util.regex.Pattern

/** 媒体下载与IO工具 */
object MediaDownloader {

    /**
     * 下载备份中的关联文件（图片/媒体）
     * [fileName] 已存在的本地文件路径
     * [url] 下载地址
     */
    @JvmStatic
    suspend fun fetchBackupMedia(api: BackupApi, fileName: String, url: String?, targetDir: File, tempDir: File): String {
        // A reusable local file returns before the download starts, so url may be null in that
        // case.
        resolveLocalFile(fileName)?.let { return it.path }

        val downloadUrl = requireNotNull(url?.takeIf(String::isNotBlank)) { "Missing backup media URL" }
        // The extension comes from the URI path only, so the query is ignored. For example,
        // "/a/photo.JPG" gives "JPG", while "/a/b" or "/x.y/z" give "bin" because the pattern
        // allows only 1 to 8 letters or digits. A malformed URL makes URI throw here.
        val extension = (URI(downloadUrl).path ?: "").substringAfterLast('.', "bin")
            .takeIf { Pattern.compile("[A-Za-z0-9]{1,8}").matcher(it).matches() } ?: "bin"
        // Hashing the URL keeps the name stable, so a given URL always maps to the same file and
        // the check below skips a repeat download.
        val localFileName = "legacy-${downloadUrl.toByteArray(Charsets.UTF_8)
            .let { MessageDigest.getInstance("MD5").digest(it).joinToString("") { b -> "%02x".format(b) } }}.$extension"
        val targetFile = File(targetDir, localFileName)

        if (targetFile.isFile && targetFile.length() != 0L) {
            return targetFile.path
        }

        val tmp = File(tempDir, localFileName)
        writeResponseToFile(api, downloadUrl, tmp)
        // If the coroutine is cancelled after the download, it stops before anything is placed in
        // targetDir.
        kotlinx.coroutines.currentCoroutineContext().ensureActive()

        check(targetDir.isDirectory || targetDir.mkdirs())
        // The file is copied to a dot-prefixed part file and then renamed, so targetFile only
        // appears once the copy is complete. The finally block removes a leftover part file if the
        // copy or the rename fails.
        val partialTarget = File(targetDir, ".$localFileName.part")
        try {
            tmp.copyTo(partialTarget, overwrite = true)
            check(partialTarget.renameTo(targetFile))
        } finally {
            partialTarget.delete()
        }
        return targetFile.path
    }

    fun <T : Any> NetworkResult<T>.unwrapResult(): T = when (this) {
        is Ok -> this.data
        is BizError -> {
            // A blank server message counts as absent, so the localized download-failed string is
            // used instead.
            var message = this.msg
            if (message != null && message.isBlank()) message = null
            throw LegacyBackupException(message ?: AppBootstrap.instance.getString(R.string.emmo_download_backup_failed))
        }
        is ExceptionResult -> throw this.throwable
    }

    fun verifyMd5(file: File, expectedMd5: String) {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { stream ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        // The digest is built as lowercase hex, so the comparison ignores case. A mismatch throws
        // IllegalStateException.
        check(digest.digest().joinToString("") { "%02x".format(it) }.equals(expectedMd5, ignoreCase = true))
    }

    fun resolveLocalFile(path: String?): File? {
        val localFile = File(path?.takeIf(String::isNotBlank) ?: return null)
        val allowedRoots = arrayOf(
            AppBootstrap.instance.filesDir,
            AppBootstrap.instance.getExternalFilesDir(null)
        ).filterNotNull()
        if (allowedRoots.isEmpty()) return null
        // 只接受位于应用私有目录内的文件
        allowedRoots.firstOrNull { localFile.canonicalPath.startsWith("${it.canonicalPath}${File.separator}") } ?: return null
        return localFile.takeIf { it.isFile && it.length() > 0L }
    }

    suspend fun writeResponseToFile(api: BackupApi, url: String, target: File) {
        require(url.isNotBlank())
        api.downloadFile(url).use { body ->
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        // Cancellation is checked before each chunk, so a cancelled job stops
                        // mid-download.
                        kotlinx.coroutines.currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
        // An empty response body fails here with IllegalStateException.
        check(target.length() > 0L)
    }

}
