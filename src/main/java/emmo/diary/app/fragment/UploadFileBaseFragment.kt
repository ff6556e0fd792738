/*
 * Uploads one local file as a multipart POST and reports the server's file id back to the
 * subclass. uploadFile shows a loading dialog, sends the request, and dismisses the dialog in both
 * the error and the response callback. On success, the parsed result's data is passed to
 * onFinishUpload, which each subclass implements.
 */
package emmo.diary.app.fragment

import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import emmo.diary.library.util.L
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultUpload
import java.io.File
import okhttp3.Call

abstract class UploadFileBaseFragment : EMMOFragment() {

    /**
     * Receives the fileId from the parsed upload result, which may be null. It is not called when
     * the server reports failure or returns no data.
     */
    protected abstract fun onFinishUpload(fileId: String?)


    fun uploadFile(filePath: String) {
        showLoadingDialog()
        val mMap = HashMap<String, File>()
        // The map holds a single entry keyed by the full path. Every entry is sent under the form
        // field "file".
        mMap.put(filePath, File(filePath))
        OkHttpUtils
            .post()
            .files("file",mMap)
            .url(MParam(API.UPLOAD_FILE, false).requestUrl)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissLoadingDialog()
                    showToast(getString(R.string.upload_error) + ":" + e?.message)
                }

                override fun onResponse(response: String?, id: Int) {
                    dismissLoadingDialog()
                    response?.let {
                        L.d(it)
                        val resultUpload = fromJson(it, ResultUpload::class.java)
                        // Only an explicit false is treated as failure. A null response, or a
                        // result with null data, ends without a toast or callback.
                        if (resultUpload.isSuccess == false) {
                            showToast(R.string.upload_failed)
                            return
                        }
                        resultUpload.data?.let {
                            onFinishUpload(it.fileId)
                        }
                    }
                }

            })

    }

}
