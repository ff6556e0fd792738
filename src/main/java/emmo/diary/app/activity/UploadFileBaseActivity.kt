/*
 * Lets a subclass obtain one image from the camera or the gallery, crop it square, upload it, and
 * receive the server's file id. Control starts at showUploadMenuDialog. The dialog calls
 * onTakePhoto or onSelectFromGallery, and the picker result returns through onActivityResult,
 * which calls beginCrop. The crop result also returns through onActivityResult, which calls
 * uploadFile. A successful response reaches the subclass through onFinishUpload. Cropped files are
 * written to F.getTempFolder(), and that folder is cleared in onDestroy.
 */
package emmo.diary.app.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.L
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.dialog.AvatarActionDialog
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultUpload
import emmo.diary.app.util.GlideEngine
import com.soundcloud.android.crop.Crop
import emmo.diary.app.view.easyphotos.EasyPhotos
import emmo.diary.app.view.easyphotos.engine.ImageEngine
import emmo.diary.app.view.easyphotos.models.album.entity.Photo

import java.io.File

import okhttp3.Call

abstract class UploadFileBaseActivity : EMMOUnlockActivity(), AvatarActionDialog.OnAvatarActionListener {
    protected fun showUploadMenuDialog() {
        val dialog = AvatarActionDialog(this)
        dialog.setOnAvatarActionListener(this)
        dialog.show()
    }

    override fun onTakePhoto() {
        // The camera result comes back under RequestCode.CAPTURE_PHOTO; the FileProvider authority
        // is the package name plus ".FileProvider".
        EasyPhotos.createCamera(this, true)
                .setFileProviderAuthority(packageName + ".FileProvider")
                .start(RequestCode.CAPTURE_PHOTO)
    }

    override fun onSelectFromGallery() {
        // setCount(1) limits the album to a single pick, which is returned under
        // RequestCode.SELECT_PHOTO.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance() as ImageEngine)
                .setFileProviderAuthority(packageName + ".FileProvider")
                .setCount(1)
                .start(RequestCode.SELECT_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results fall through and do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode.CAPTURE_PHOTO || requestCode == RequestCode.SELECT_PHOTO) {
                data?.run {
                    // Camera and album results both arrive as a Photo list under
                    // EasyPhotos.RESULT_PHOTOS. Only the first entry is cropped; a null or empty
                    // list stops the flow.
                    val resultList = getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                    resultList?.run {
                        if (isNotEmpty()) {
                            beginCrop(resultList[0].uri)
                        }
                    }
                }
            } else if (requestCode == Crop.REQUEST_CROP) {
                // The path is that of the file beginCrop chose; if it is null, no upload happens.
                val path = Crop.getOutput(data).path
                path?.run {
                    uploadFile(path)
                }
            }
        }
    }

    private fun beginCrop(source: Uri) {
        // The millisecond timestamp gives each crop a distinct name, so repeated crops do not
        // overwrite one another.
        val uri = Uri.fromFile(File(F.getTempFolder(), "cropped" + System.currentTimeMillis()))
        // asSquare forces a 1:1 crop, and the result returns under Crop.REQUEST_CROP.
        Crop.of(source, uri).asSquare().start(this)
    }

    fun uploadFile(filePath: String) {
        showLoadingDialog()
        // The map holds a single file, keyed by its own path, and is posted under the form field
        // "file".
        val params = mutableMapOf<String, File>()
        params.put(filePath, File(filePath))
        OkHttpUtils.post().files("file", params)
                .url(MParam(API.UPLOAD_FILE, false).requestUrl)
                .build().execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        // The loading dialog is dismissed before anything else on both the success
                        // and error paths. A null response then ends silently.
                        dismissLoadingDialog()
                        if (null != response) {
                            L.d(response)
                            val result = fromJson(response, ResultUpload::class.java)
                            // A failed result shows upload_failed; a successful result with null
                            // data does nothing further.
                            if (!result.isSuccess) {
                                showToast(R.string.upload_failed)
                                return
                            }
                            val data = result.data
                            data?.run {
                                onFinishUpload(data.fileId)
                            }
                        }
                    }

                    override fun onError(call: Call, e: java.lang.Exception?, id: Int) {
                        dismissLoadingDialog()
                        // The toast shows upload_error, a colon, and the exception message.
                        showToast(getString(R.string.upload_error) + ':' + e?.message)
                    }
                })
    }

    /**
     * Called only after a successful response that carries data.
     */
    protected abstract fun onFinishUpload(fileId: String)

    override fun onDestroy() {
        super.onDestroy()
        // Clears the temp folder that beginCrop writes cropped images into.
        ImageTools.deleteAllPhoto(F.getTempFolder())
    }
}
