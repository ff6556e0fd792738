package emmo.diary.app.activity

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import emmo.app.common.expand.showKeyboard
import emmo.diary.app.F
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.model.AttachAttr
import emmo.diary.app.util.CustomMovementMethod
import emmo.diary.app.util.GlideEngine
import emmo.diary.app.view.DiaryPhotoView
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.PhotoSpan
import emmo.diary.app.view.TodoSpan
import emmo.diary.app.view.easyphotos.EasyPhotos
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.view.easyphotos.utils.file.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Arrays

class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher, CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener, KeyboardListenerView.KeyboardStateChangedListener {
    private lateinit var mEtContent: EditText

    private fun requestLocationPermission(needShowKeyboard: Boolean) {
        XXPermissions.with(this)
            .permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        initLocation()
                    }
                    // The keyboard is shown in both outcomes, after a 200 ms delay, even when
                    // location was not granted.
                    if (needShowKeyboard) {
                        mEtContent.postDelayed({
                            showSoftInputFromWindowNow(mEtContent)
                            showKeyboard()
                        }, 200)
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (needShowKeyboard) {
                        mEtContent.postDelayed({
                            showSoftInputFromWindowNow(mEtContent)
                            showKeyboard()
                        }, 200)
                    }
                }
            })
    }

    private fun insertTodo(isChecked: Boolean, start: Int, end: Int) {
        // A var because the click handler swaps this span for a fresh one on every toggle.
        var imgSpan = generateTodoSpan(isChecked)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                vibratorAndSound()

                imgSpan.isChecked = !imgSpan.isChecked
                // The start must be read before removeSpan; once the span is removed its start is
                // no longer available.
                val spanStart = mEtContent.text.getSpanStart(imgSpan)
                mEtContent.text.removeSpan(imgSpan)
                // The click handler captures the var, so reassigning it makes the next tap toggle
                // the new span. The replacement always covers one character from the old start.
                imgSpan = generateTodoSpan(imgSpan.isChecked)
                mEtContent.text.setSpan(imgSpan, spanStart, spanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Both spans share one range: the image draws the checkbox and the clickable span handles
        // taps on it.
        mEtContent.text.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun generateTodoSpan(isChecked: Boolean): TodoSpan {
        val d = resources.getDrawable(
            if (isChecked) emmo.diary.app.R.mipmap.checkbox_1
            else emmo.diary.app.R.mipmap.checkbox_0
        )
        // The icon scales with F.mFontSize. Example: font size 25 gives 25 × 0.04 = 1.0, the
        // intrinsic size; 50 gives twice that.
        d.setBounds(0, 0, (d.intrinsicWidth * 0.04 * F.mFontSize).toInt(),
            (d.intrinsicHeight * 0.04 * F.mFontSize).toInt())
        val imgSpan = TodoSpan(d)
        imgSpan.isChecked = isChecked
        return imgSpan
    }

    private fun addFreeSticker() {
        // Non-VIP users are sent to VipActivity and never see the picker.
        if (!F.isVip()) {
            switchActivity(VipActivity::class.java, null)
            return
        }
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setFileProviderAuthority("$packageName.FileProvider")
            .setCount(1)
            .start(object : SelectCallback {
                override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                    // A null result adds nothing.
                    photos?.run {
                        for (photo in this)
                            // One IO coroutine per photo in GlobalScope. They run in parallel and
                            // are not tied to the activity lifecycle.
                            GlobalScope.launch(Dispatchers.IO) {
                                addFreeStickerItem(photo, this@DiaryEditActivity)
                            }
                    }
                }
                override fun onCancel() {

                }
            })
    }

    private fun addPhotoAttach() {
        // photo limit for non-VIP users
        val MAX = 3
        var total = 0
        val photoSpans = mEtContent.text.getSpans(0, mEtContent.length(), ImageSpan::class.java)
        // Only PhotoSpan instances count toward the limit; other ImageSpans are skipped.
        for (s in photoSpans)
            if (s is PhotoSpan)
                total ++

        var curMax = 8
        if (F.isVip()) {
            // VIP users get 8 photos in total, so the picker offers only what is left. Example: 5
            // present allows 3 more.
            curMax = 8 - total
            if (curMax <= 0) {
                // The toast reports the overall limit of 8, not the remaining count.
                val e = 8
                val strItemSelectMax: String = getString(emmo.diary.app.R.string.selector_reach_max_image_hint_easy_photos)
                showToast(String.format(strItemSelectMax, e))
                return
            }
        } else {
            // For non-VIP users curMax stays 8 for the picker; total and MAX go to
            // PhotoAttachCallback.
            if (total >= MAX) {
                val bundle = Bundle()
                bundle.putString("vip_hint", getString(emmo.diary.app.R.string.non_vip_max_select, MAX))
                switchActivity(VipActivity::class.java, bundle)
                return
            }
        }
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setFileProviderAuthority("$packageName.FileProvider")
            .setCount(curMax)
            .start(PhotoAttachCallback(total, MAX, this))
    }

    fun insertPhoto(uri: Uri) {
        val start = mEtContent.selectionStart
        val c = mEtContent.text
        // A leading newline is added only when the cursor is mid-line, so the photo always starts
        // on its own line.
        if (start > 0 && c.subSequence(start - 1, start).toString() != "\n")
            mEtContent.text.insert(start, "\n   \n")
        else
            mEtContent.text.insert(start, "   \n")
        // 插入图片
        val span = copyAndGeneratePhotoSpan(uri)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                vibratorAndSound()
                val photoPath = FileUtils.getFileName(this@DiaryEditActivity, uri)
                viewPhoto(photoPath)
            }
        }
        // the spans cover the first of the three spaces just inserted before the cursor
        val selectionStart = mEtContent.selectionStart
        // After the insert the cursor sits just past the inserted text, so these offsets count
        // back from it. Example: cursor at 10, "   \n" inserted, cursor now 14, spans cover 11 to
        // 12, a single space character.
        mEtContent.text.setSpan(span, selectionStart - 3, selectionStart - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickSpan, selectionStart - 3, selectionStart - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = CustomMovementMethod.getInstance()
    }

    private fun copyAndGeneratePhotoSpan(uri: Uri): PhotoSpan {
        // The photo is copied into F.attachFolder under its source file name, and the span points
        // at the copy rather than the uri.
        val photoPath = File(F.attachFolder, FileUtils.getFileName(this, uri)).absolutePath
        FileUtils.saveFileFromUri(this, uri, photoPath)

        return generatePhotoSpan(photoPath)
    }

    private fun generatePhotoSpan(photoPath: String): PhotoSpan {
        val imgSpan: PhotoSpan
        val photoView = DiaryPhotoView(this, photoPath)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        photoView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        photoView.measure(
            View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        // This second layout fixes the final size, so the bitmap below takes these dimensions, not
        // the screen size used above.
        photoView.layout(0, 0, photoView.resources.getDimensionPixelSize(emmo.diary.app.R.dimen.x309),
            photoView.resources.getDimensionPixelSize(emmo.diary.app.R.dimen.x363))
        photoView.isDrawingCacheEnabled = true
        photoView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val bmp: Bitmap = photoView.createBitmap()
        imgSpan = PhotoSpan(this, bmp)
        imgSpan.setPhotoPath(photoPath)
        return imgSpan
    }

    private fun insertPhoto(photoPath: String, start: Int, end: Int) {
        val imgSpan = generatePhotoSpan(photoPath)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                vibratorAndSound()
                val attachCurPath = FileUtils.getFileName(this@DiaryEditActivity, Uri.fromFile(File(photoPath)))
                viewPhoto(attachCurPath)
            }
        }

        mEtContent.text.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = CustomMovementMethod.getInstance()
    }

    private fun viewPhoto(attachCurPath: String) {
        val attachAttrs: ArrayList<AttachAttr> = arrayListOf()

        val photoSpans = mEtContent.text.getSpans(0, mEtContent.length(), ImageSpan::class.java)
        if (photoSpans.size > 1) {
            // Sorting by span start makes list positions follow the order the photos appear in the
            // text.
            Arrays.sort(photoSpans, object : Comparator<ImageSpan> {
                override fun compare(o1: ImageSpan?, o2: ImageSpan?): Int {
                    return mEtContent.text.getSpanStart(o1).compareTo(mEtContent.text.getSpanStart(o2))
                }
            })
        }
        var curPos = 0
        for (s in photoSpans) {
            val start = mEtContent.text.getSpanStart(s)
            val end = mEtContent.text.getSpanEnd(s)
            if (s is PhotoSpan) {
                // Matching is by substring on the file name. If several paths match, the last one
                // wins; if none do, position 0 is used.
                if (s.photoPath.contains(attachCurPath))
                    curPos = attachAttrs.size
                attachAttrs.add(AttachAttr(start, end, s.photoPath, "", 1))
            }
        }

        val bundle = Bundle()
        bundle.putParcelableArrayList("attach_attr", attachAttrs)
        bundle.putInt("attach_cur_pos", curPos)
        switchActivity(PhotoViewActivity::class.java, bundle)
    }

}
