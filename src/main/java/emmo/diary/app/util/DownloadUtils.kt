/*
 * Downloads a URL into a local file with OkHttp, either through a listener or as a suspending
 * call. downloadFile queues an asynchronous request on the shared client, and its callback writes
 * the response body to the given path. It then reports either the file or a localized failure
 * message to the listener. downloadSuspend wraps that listener in a continuation, so coroutine
 * callers receive a DownloadResult instead.
 */
package emmo.diary.app.util

import emmo.diary.library.expand.loadStringRes
import emmo.diary.app.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadUtils {
    /**
     * Shared by every download, so all requests reuse one client's connection pool and threads.
     */
    val client = OkHttpClient()

    /**
     * On failure, file keeps the File("") default and msg carries the message; on success, msg
     * stays empty.
     */
    data class DownloadResult(
            val isSuccess: Boolean,
            val file: File = File(""),
            val msg: String = ""
    )

    fun downloadFile(
            url: String,
            path: String,
            listener: FileDownloadListener
    ) {
        val request = Request.Builder()
                .url(url)
                .build()

        // enqueue returns at once, and the listener is called later on OkHttp's callback thread,
        // not the caller's thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                println("Download failed: ${e.message}")
                listener.onError(loadStringRes(R.string.download_failure))
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    println("Unexpected code $response")
                    // Closing the unsuccessful response releases its connection before the error
                    // is reported.
                    response.close()
                    listener.onError(loadStringRes(R.string.download_failure))
                    return
                }
                val body = response.body ?: run {
                    listener.onError(loadStringRes(R.string.download_failure))
                    return
                }

                body.use {
                    try {
                        val file = File(path)
                        // Creates or truncates the file at path; a missing parent directory raises
                        // an IOException, which is caught below.
                        val fileOutputStream = FileOutputStream(file)

                        fileOutputStream.use { fos ->
                            body.byteStream().use { inputStream ->
                                inputStream.copyTo(fos)
                            }
                        }

                        // Reached only after both streams are closed, so the file is fully written
                        // when the listener sees it.
                        listener.onSuccess(file)
                        println("File downloaded successfully")
                    } catch (e: IOException) {
                        println("Failed to write file: ${e.message}")
                        listener.onError(loadStringRes(R.string.download_failure))
                    }
                }
            }
        })
    }

    interface FileDownloadListener {
        fun onSuccess(file: File)
        fun onError(msg: String)
    }

    /**
     * Each handled outcome in downloadFile calls exactly one listener method once, so the
     * continuation is resumed once.
     */
    suspend fun downloadSuspend(url: String, path: String): DownloadResult {
        return suspendCoroutine { continuation ->
            downloadFile(url, path, object : FileDownloadListener {
                override fun onSuccess(file: File) {
                    continuation.resume(DownloadResult(true, file))
                }

                override fun onError(msg: String) {
                    continuation.resume(DownloadResult(false, msg = msg))
                }
            })
        }
    }
}
