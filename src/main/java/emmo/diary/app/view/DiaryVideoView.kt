package emmo.diary.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import emmo.diary.library.util.ImageTools
import emmo.diary.app.R
import java.io.File

/** A video attachment drawn as its first frame, cropped to a 500-pixel centre square. */
class DiaryVideoView(context: Context, path: String, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val mImgThumbnail: ImageView

    init {
        inflate(context, R.layout.diary_video_view, this)
        mImgThumbnail = findViewById(R.id.diary_video_view_img_thumbnail)
        // A missing or unreadable file leaves the thumbnail empty.
        if (File(path).exists()) {
            val retriever = MediaMetadataRetriever()
            val frame = try {
                retriever.setDataSource(path)
                retriever.frameAtTime
            } catch (e: RuntimeException) {
                null
            } finally {
                retriever.release()
            }
            if (frame != null) mImgThumbnail.setImageBitmap(ImageTools.centerSquareScaleBitmap(frame, 500))
        }
    }

    /**
     * Needs a laid-out view. Bitmap.createBitmap throws if width or height is 0.
     */
    fun createBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        this.draw(canvas)
        return bitmap
    }
}
