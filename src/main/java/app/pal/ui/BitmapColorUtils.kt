/*
 * Samples a grid of up to 12x12 pixels and averages their RGB weighted by alpha, so transparent
 * pixels add nothing and the returned colour is always fully opaque.
 */
package app.pal.ui

import android.graphics.Bitmap
import android.graphics.Color

// 工具函数。
object BitmapColorUtils {
    // 在最多 12x12 的均匀采样点上计算按透明度加权的平均色；全透明时返回 default。
    fun averageColor(bitmap: Bitmap, default: Int): Int {
        val w = bitmap.width
        val h = bitmap.height
        val stepx = 12.coerceAtMost(w)

        val stepy = 12.coerceAtMost(h)
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (x in 0 until stepx) {
            for (y in 0 until stepy) {
                // Picks the centre of each cell using integer division: for w=100 and stepx=12,
                // x=0 gives 100/12/2 = 4 and x=11 gives 2300/12/2 = 95.
                val int = bitmap.getPixel((x * 2 + 1) * w / stepx / 2, (y * 2 + 1) * h / stepy / 2)
                val alpha = Color.alpha(int)
                a += alpha
                r += Color.red(int) * alpha
                g += Color.green(int) * alpha
                b += Color.blue(int) * alpha
            }
        }
        if (a == 0) return default
        return Color.rgb(r / a, g / a, b / a)
    }
}
