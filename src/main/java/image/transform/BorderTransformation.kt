package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.min

/**
 * Crops the image to a centred circle and draws a ring of [borderWidth] px in [borderColor] round
 * its edge.
 */
class BorderTransformation(borderWidth: Number, private val borderColor: Int) : Transformation() {
    private val borderWidth = borderWidth.toFloat()

    override val cacheKey = "${BorderTransformation::class.qualifiedName}-${this.borderWidth}-$borderColor"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val edge = min(input.width, input.height)
        val output = Bitmap.createBitmap(edge, edge, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(Matrix().apply { setTranslate((edge - input.width) / 2f, (edge - input.height) / 2f) })
        }
        val radius = edge / 2f
        canvas.drawCircle(radius, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { this.shader = shader })
        if (borderWidth > 0f) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = borderColor
            }
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, ring)
        }
        return output
    }
}
