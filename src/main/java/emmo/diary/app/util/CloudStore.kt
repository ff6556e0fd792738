/*
 * Uploads one local file as the multipart form field "file" and reads the server's JSON reply into
 * an UploadResult.
 */
package emmo.diary.app.util

import emmo.diary.app.F
import emmo.diary.app.constants.API
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultUpload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Uploads a diary attachment or sticker to the server's file store (API.UPLOAD_FILE). */
object CloudStore {

    class UploadResult(val isSuccess: Boolean, val url: String, val msg: String)

    private val client by lazy { OkHttpClient() }

    /**
     * The blocking OkHttp call runs on the IO dispatcher, so this can be called from the main
     * thread.
     */
    suspend fun uploadSuspend(path: String): UploadResult = withContext(Dispatchers.IO) {
        val file = File(path)
        try {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody(null))
                .build()
            val request = Request.Builder().url(MParam(API.UPLOAD_FILE, false).requestUrl).post(body)
            // The state headers that F gives for this command go on the request before it is sent.
            F.getStateHeader(API.UPLOAD_FILE.cmd).forEach { (k, v) -> request.header(k, v) }
            // use closes the response even when parsing throws.
            client.newCall(request.build()).execute().use { response ->
                val result = F.fromJson(response.body.string(), ResultUpload::class.java)
                val data = result.data
                // Success needs both a success code and a data block, and any other reply gives an
                // empty URL with the server's message.
                if (result.isSuccess && data != null) UploadResult(true, data.url, result.msg)
                else UploadResult(false, "", result.msg)
            }
        } catch (e: Exception) {
            // Network, file and parse failures all end here, as a failure whose message is the
            // exception's message or an empty string.
            UploadResult(false, "", e.message ?: "")
        }
    }
}
