/*
 * Shows the image file at mPath inside an inflated layout, decoded at reduced size in RGB_565 (two
 * bytes per pixel, no alpha) and rotated by the degree ImageTools.getBitmapDegree reports, and can
 * render the view back into a bitmap. Decoding runs once, during construction.
 */
package emmo.diary.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import emmo.diary.app.R
import emmo.diary.library.util.ImageTools

import java.io.File
import java.io.FileInputStream

@SuppressLint("ViewConstructor")
class DiaryImgView(
    context: Context,
    private var mPath: String,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var mImgPic: ImageView

    init {
        inflate(context, R.layout.diary_img_view, this)
        init()
    }

    private fun init() {
        mImgPic = findViewById(R.id.diary_img_view_img_pic)
        val opts =
            BitmapFactory.Options() //图片最终要缩放到 w*h，需要压缩需要注意先设置opts.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, and the
        // flag is cleared again so the real decode returns a bitmap.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(mPath, opts)
        opts.inJustDecodeBounds = false
        val width = opts.outWidth
        val height = opts.outHeight
        // Example: 4000x3000 gives 4000/300 = 13, which the decoder rounds down to a power of two,
        // 8; square images and those whose longer side is at most 600 stay at 1.
        val sampleSize = if (width > height && width > 600) { //inSampleSize 的作用就是 如果为2，那么宽和高都是原来的1/2，图片大小就是原来的1/4.
            width / 300
        } else if (width < height && height > 600) {
            height / 300
        } else {
            1
        }
        opts.inSampleSize = if (sampleSize >= 1) sampleSize else 1
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        var bitmap = FileInputStream(File(mPath)).use { BitmapFactory.decodeStream(it, null, opts) }
        val mBitmapDegree = ImageTools.getBitmapDegree(mPath)
        if (mBitmapDegree != 0) {
            bitmap = ImageTools.rotateBitmapByDegree(bitmap, mBitmapDegree)
        }
        mImgPic.setImageBitmap(bitmap)
    }

    fun createBitmap(): Bitmap {
        // The view must be laid out first, since zero width or height makes Bitmap.createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        draw(canvas)
        return bitmap
    }
}
