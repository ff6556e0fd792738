/*
 * Coil view target that, on success, tiles the loaded bitmap across the image view and reports its
 * average colour. On error it restores the view's original drawable and reports that drawable's
 * colour. The original drawable is captured when the target is created, so the view must already
 * hold a BitmapDrawable or the cast fails.
 */
package app.pal.ui

import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Shader.TileMode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.widget.ImageView
import app.diary.ui.CallbackHandler
import android.graphics.Bitmap
import coil3.Image
import coil3.target.ViewTarget
import coil3.toBitmap

/**
 * Shows a loaded image as a repeating tile scaled to the size of the view's
 * placeholder drawable, and reports a color for it through [onLoaded].
 */
class TiledImageTarget(
    private val imageView: ImageView,
    private val onLoaded: CallbackHandler,
) : ViewTarget<ImageView> {

    var pendingUrl: String? = null

    val placeholder = imageView.drawable as BitmapDrawable
    /**
     * Computed once, on first use; a fully transparent placeholder yields 0.
     */
    private val placeholderColor by lazy { dominantColor(placeholder.bitmap, 0) }

    fun applyPlaceholder() {
        imageView.setImageDrawable(placeholder)
        onLoaded.invoke(placeholderColor)
    }

    override val view: ImageView get() = imageView
    override fun onStart(placeholder: Image?) {}

    override fun onError(error: Image?) {
        pendingUrl = null
        applyPlaceholder()
    }

    override fun onSuccess(result: Image) {
        val bitmap = result.toBitmap()

        // Falls back to the placeholder's colour when the loaded bitmap is fully transparent.
        onLoaded.invoke(dominantColor(bitmap, placeholderColor))

        val pattern = BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT)
        pattern.setLocalMatrix(
            Matrix().apply {
                // Makes one tile span the placeholder's intrinsic size. For example, a
                // 200-pixel-wide bitmap with a 100-pixel placeholder gives a scale of 0.5.
                setScale(
                    placeholder.intrinsicWidth.toFloat() / bitmap.width,
                    placeholder.intrinsicHeight.toFloat() / bitmap.height,
                )
            }
        )

        val tiledDrawable = ShapeDrawable(RectShape()).apply {
            // Copying the placeholder's size makes the view measure the tiled drawable as it
            // measured the placeholder.
            intrinsicWidth = placeholder.intrinsicWidth
            intrinsicHeight = placeholder.intrinsicHeight
            paint.isFilterBitmap = true
            paint.shader = pattern
        }

        imageView.setImageDrawable(tiledDrawable)
    }
}

/** The bitmap's average colour, or [fallback] when it is fully transparent. */
private fun dominantColor(bitmap: Bitmap, fallback: Int): Int {
    // Filtered scaling to a single pixel blends the whole bitmap into one colour.
    val color = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0)
    // Zero alpha means fully transparent; otherwise alpha is forced opaque, so 0x80FF0000 becomes
    // 0xFFFF0000.
    return if (color ushr 24 == 0) fallback else color or (0xFF shl 24)
}
