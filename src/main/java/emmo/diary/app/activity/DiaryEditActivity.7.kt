package emmo.diary.app.activity

import android.net.Uri
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import emmo.app.common.expand.loadStringRes
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.dialog.AudioDialog
import emmo.diary.app.dialog.ContentDialog
import emmo.diary.app.util.AudioUtils
import emmo.diary.app.util.CustomMovementMethod
import emmo.diary.app.util.GlideEngine
import emmo.diary.app.view.AudioSpan
import emmo.diary.app.view.DiaryAudioView
import emmo.diary.app.view.DiaryVideoView
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.VideoSpan
import emmo.diary.app.view.easyphotos.EasyPhotos
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.engine.ImageEngine
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.view.easyphotos.utils.file.FileUtils
import java.io.File

class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher, CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener, KeyboardListenerView.KeyboardStateChangedListener {

    private lateinit var mDvAudio: AudioDialog

    private lateinit var mEtContent: EditText

    private fun addVideoAttach() {

        val editable = mEtContent.text
        // 检查加入影片数量
        val videoSpans = editable.getSpans(0, mEtContent.length(), ImageSpan::class.java)
        // Counts down from 3 to get the number of free video slots. With one video already
        // present, the album allows picking 2 more.
        var videoNum = 3
        for (videoSpan in videoSpans) {
            if (videoSpan is VideoSpan) {
                videoNum--
            }
        }
        // At zero free slots the album is not opened.
        if (videoNum <= 0) {
            showToast(String.format(getString(R.string.selector_reach_max_video_hint_easy_photos), 3))
            return
        }
        EasyPhotos.createAlbum(this as FragmentActivity, false, false, GlideEngine.getInstance() as ImageEngine)
            .setFileProviderAuthority("${packageName}.FileProvider")
            .setCount(videoNum)
            .filter("video")
            .start(object : SelectCallback {
                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                    // A null result inserts nothing. Each selected video is inserted at the
                    // current cursor, which keeps moving past each placeholder.
                    photos?.forEach { photo ->
                        val uri = photo.uri
                        insertVideo(uri)
                    }
                }

                override fun onCancel() {

                }
            })
    }

    private fun insertVideo(uri: Uri) {
        // 获取光标
        val index = mEtContent.selectionStart

        val editable = mEtContent.text
        // If the character before the cursor is not a newline, a leading "\n" is added so the
        // attachment starts on its own line. At the very start of the text, or right after a
        // newline, only "   \n" is inserted.
        if (index > 0 && editable.subSequence(index - 1, index).toString() != "\n") {
            mEtContent.text.insert(index, "\n   \n")//   \n 为占位符
        } else {
            mEtContent.text.insert(index, "   \n")
        }
        var span = copyAndGenerateVideoSpan(uri)
        // 创建视频点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击回调
                vibratorAndSound()
                val fileName = getAttachFileName(uri)
                viewPhoto(fileName)
            }
        }
        val lastIndex = mEtContent.selectionStart
        // The cursor now sits just past the inserted placeholder, so lastIndex - 3 to lastIndex -
        // 2 is the middle of the three spaces. For example, inserting "   \n" at 10 leaves the
        // cursor at 14, and the span covers 11 to 12. This breaks if the placeholder length
        // changes.
        mEtContent.text.setSpan(span, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The image span and the click span share the same one-character range, so a tap on the
        // image runs the click handler. LinkMovementMethod is needed for ClickableSpan to receive
        // taps.
        mEtContent.text.setSpan(clickableSpan, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showRecordAudioDialog() {
        // Recording is allowed while 0 to 2 audio spans exist, so there are at most 3 after
        // recording.
        if (getAudioSpanNum() <= 2) {
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // The dialog opens only when every requested permission was granted.
                    if (allGranted) {
                        clearToolBox()
                        mDvAudio.show()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Only a permanent denial offers the jump to the permission settings screen. A
                    // plain denial shows nothing.
                    if (doNotAskAgain) {
                        val contentDialog = ContentDialog(this@DiaryEditActivity)
                        contentDialog.setTitle(loadStringRes(R.string.audio_permission_fail_title))
                        contentDialog.setContent(loadStringRes(R.string.audio_permission_fail_content))
                        contentDialog.setOnConfirmDeleteListener(object : ContentDialog.OnConfirmListener {
                            override fun onConfirm() {
                                XXPermissions.startPermissionActivity(this@DiaryEditActivity, Permission.RECORD_AUDIO)
                            }
                        })
                        contentDialog.show()
                    }
                }
            })
        } else {
            showToast(loadStringRes(R.string.audio_num_limit))
        }
    }

    private fun getAudioSpanNum(): Int {
        val audioSpanList = ArrayList<Any>()
        mEtContent.text.getSpans(0, mEtContent.text.length, ImageSpan::class.java).forEach { span ->
            if (span is AudioSpan) {
                audioSpanList.add(span)
            }
        }
        return audioSpanList.size
    }

    private fun insertAudio(audioPath: String) {
        // 获取光标
        val index = mEtContent.selectionStart

        val editable = mEtContent.text
        if (index > 0 && editable.subSequence(index - 1, index).toString() != "\n") {
            mEtContent.text.insert(index, "\n   \n")//   \n 为占位符
        } else {
            mEtContent.text.insert(index, "   \n")
        }

        var span = generateAudioSpan(audioPath)
        // 创建语音点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击回调
                vibratorAndSound()
                AudioUtils.viewAudio(this@DiaryEditActivity, audioPath)
            }
        }
        val lastIndex = mEtContent.selectionStart
        // Same placeholder arithmetic as for video: the span covers the middle space of "   \n",
        // whether or not the leading "\n" was added.
        mEtContent.text.setSpan(span, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = CustomMovementMethod.getInstance()
    }
    private fun insertAudio(audioPath: String, start: Int, end: Int) {
        var span = generateAudioSpan(audioPath)
        // 创建语音点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                vibratorAndSound()
                AudioUtils.viewAudio(this@DiaryEditActivity, audioPath)
            }
        }
        // start and end must lie inside the current text. This overload inserts no placeholder and
        // relies on text that already exists.
        mEtContent.text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = CustomMovementMethod.getInstance()
    }

    private fun getAttachFileName(uri: Uri): String {
        // Only the last path segment is kept, so the copy in the attach folder takes the source
        // file's base name.
        return File(FileUtils.getFileName(this, uri)).name
    }

    private fun copyAndGenerateVideoSpan(uri: Uri): VideoSpan {
        // The video is copied into the attach folder first, and the span refers to the copy
        // instead of the picked uri.
        val target: String = File(F.attachFolder, getAttachFileName(uri)).absolutePath
        FileUtils.saveFileFromUri(this, uri, target)
        return generateVideoSpan(target)
    }

    private fun generateVideoSpan(target: String): VideoSpan {
        val dv = DiaryVideoView(this, target)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Measured at full screen width first, then laid out again at the fixed dimension size.
        // The result is rendered once to a bitmap, so the span shows a static snapshot.
        dv.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        dv.measure(
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        dv.layout(
            0, 0,
            dv.resources.getDimensionPixelSize(R.dimen.x309),
            dv.resources.getDimensionPixelSize(R.dimen.x363)
        )
        dv.isDrawingCacheEnabled = true
        dv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        val drawingCache = dv.createBitmap()
        val span = VideoSpan(this, drawingCache)
        // The path is kept on the span so the attachment can be found again from the text.
        span.setVideoPath(target)
        return span
    }

    private fun insertVideo(target: String, start: Int, end: Int) {
        val span = generateVideoSpan(target)
        // 创建视频点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                vibratorAndSound()
            }
        }
        mEtContent.text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun generateAudioSpan(audioPath: String): AudioSpan {
        val dv = DiaryAudioView(this, audioPath)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dv.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        dv.measure(
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        dv.layout(
            0, 0,
            dv.resources.getDimensionPixelSize(R.dimen.x309),
            dv.resources.getDimensionPixelSize(R.dimen.y60)
        )
        dv.isDrawingCacheEnabled = true
        dv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        val drawingCache = dv.createBitmap()
        // 创建语音AudioSpan
        val audioSpan = AudioSpan(this, drawingCache, ImageSpan.ALIGN_CENTER)
        audioSpan.setAudioPath(audioPath)
        return audioSpan
    }

}
