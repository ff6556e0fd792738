package app.diary.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import emmo.diary.app.R

/**
 * Thumbnail of the image at [path], inflated from one of two layouts chosen by [kind].
 */
@SuppressLint("ViewConstructor")
class ThumbnailView(context: Context, val path: String, val cropToFill: Boolean, val kind: Int) : LinearLayout(context, null) {

  val thumbnail: ImageView

  init {
    // Kind 1 picks the alternate layout and any other value picks the default; both must contain
    // the image view looked up below.
    val layoutRes =
        when (kind) {
          1 -> R.layout.layout_thumbnail_view
          else -> R.layout.layout_thumbnail_view_2
        }
    View.inflate(context, layoutRes, this)

    thumbnail = findViewById(R.id.thumbnail_thumbnail)
    if (cropToFill) {
      // Crop-to-fill with no image on a light gray background
      thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
      thumbnail.setImageDrawable(null)
      thumbnail.setBackgroundColor(Color.rgb(235, 235, 235))
    }
  }

  /** Render this view to a new bitmap at its current size. */
  fun snapshot(): Bitmap {
    // Call only after layout, because a zero width or height makes createBitmap throw
    // IllegalArgumentException.
    val width = this.width
    val height = this.height
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.TRANSPARENT)
    this.draw(canvas)
    return bitmap
  }

}
