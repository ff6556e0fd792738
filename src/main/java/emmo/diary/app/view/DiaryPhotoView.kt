/*
 * Inflated view that shows a thumbnail of the image file at path and can draw itself into a
 * bitmap.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import emmo.diary.library.util.ImageTools
import emmo.diary.app.R
import java.io.File

class DiaryPhotoView(context: Context, path: String, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private lateinit var mImgThumbnail: ImageView
    private val mPath = path

    init {
        inflate(context, R.layout.diary_photo_view, this)
        init()
    }

    private fun init() {
        mImgThumbnail = findViewById<ImageView>(R.id.diary_photo_view_img_thumbnail)
        val localFile = File(mPath)
        // A missing file leaves the thumbnail empty.
        if (!localFile.exists()) return
        // The image goes through revitionImageSize with 3000 limits and then
        // centerSquareScaleBitmap with 500. Only after that is it rotated by the degree
        // getBitmapDegree reports for the path, so the rotation works on the smaller bitmap.
        val bitmap = ImageTools.revitionImageSize(mPath, 3000, 3000)
        var targetBitmap = ImageTools.centerSquareScaleBitmap(bitmap, 500)
        val mBitmapDegree: Int = ImageTools.getBitmapDegree(mPath)
        if (mBitmapDegree != 0) {
            targetBitmap = ImageTools.rotateBitmapByDegree(targetBitmap, mBitmapDegree)
        }
        mImgThumbnail.setImageBitmap(targetBitmap)
    }

    /**
     * Same snapshot as DiaryAudioView.createBitmap: it needs a laid-out view with a nonzero size.
     */
    fun createBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        this.draw(canvas)
        return bitmap
    }
}
