/*
 * Coil transformation that box-blurs a bitmap. transform copies the pixels into an int array and
 * runs three rounds of row and column passes. Each round moves the data from that array into a
 * buffer and back again. It then optionally tints the pixels and writes them into a new ARGB_8888
 * bitmap. Radius and tint are part of cacheKey, so different settings never share a cached result.
 */
package app.transform

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Blurs the picture with a [radius] px box blur (three passes, close to a Gaussian); a positive
 * [tint] is drawn over it at a third of its opacity, -1 leaves the colours as they are.
 */
class BlurDecoder(private val radius: Float, private val tint: Int) : Transformation() {

    override val cacheKey = "${BlurDecoder::class.qualifiedName}-$radius-$tint"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The radius is rounded to whole pixels with a floor of 1. For example, 0.3 becomes 1 and
        // 2.6 becomes 3.
        val r = max(1, radius.roundToInt())
        val w = input.width
        val h = input.height
        val pixels = IntArray(w * h)
        input.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(w * h)
        // Each round blurs rows from pixels into buffer, then columns from buffer back into
        // pixels, so the final result is in pixels.
        repeat(3) {
            boxPass(pixels, buffer, w, h, r, horizontal = true)
            boxPass(buffer, pixels, w, h, r, horizontal = false)
        }
        if (tint != -1) {
            for (i in pixels.indices) pixels[i] = mix(pixels[i], tint)
        }
        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, w, 0, 0, w, h)
        return output
    }

    /** One running-average pass along rows ([horizontal]) or columns, clamping at the edges. */
    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        // A radius of 2 averages 5 pixels.
        val window = 2 * r + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                // Indices past either end are clamped, so edge pixels repeat beyond the border.
                val c = i.coerceIn(0, length - 1)
                return src[if (horizontal) line * w + c else c * w + line]
            }
            var a = 0; var red = 0; var g = 0; var b = 0
            // Each channel's sum starts with the window centred on index 0.
            for (i in -r..r) {
                val p = at(i)
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            // Each pixel gets the truncated average, and then the window slides: the pixel at i-r
            // leaves and the one at i+r+1 enters.
            for (i in 0 until length) {
                dst[if (horizontal) line * w + i else i * w + line] =
                    ((a / window) shl 24) or ((red / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = at(i - r)
                val inc = at(i + r + 1)
                a += (inc ushr 24) - (out ushr 24)
                red += ((inc shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inc shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inc and 0xFF) - (out and 0xFF)
            }
        }
    }

    private fun mix(p: Int, c: Int): Int {
        // Each colour channel is two parts pixel to one part tint, and alpha is kept. For example,
        // 90 and 180 give (180+180)/3 = 120.
        fun ch(shift: Int) = ((((p shr shift) and 0xFF) * 2 + ((c shr shift) and 0xFF)) / 3) shl shift
        return (p and 0xFF000000.toInt()) or ch(16) or ch(8) or ch(0)
    }
}
