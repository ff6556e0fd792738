/*
 * Crops a bitmap to a circle. The output is a square as wide as the input's shorter side. The
 * input is scaled and centred through a shader matrix, and only the inscribed circle is painted.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import decode.ExecutorHost
import kotlin.math.min
import coil3.size.Scale
import coil3.size.Size

class CircleCropTransformation : ImageTransformation() {

    /**
     * The key is the same for every instance, so by the base class's equals all instances are
     * equal.
     */
    override val cacheKey = "${CircleCropTransformation::class.qualifiedName}"

    override fun transform(input: Bitmap, size: Size): Bitmap {
        // 强制以图片短边作为裁剪正方形边长
        val minEdge = min(input.width, input.height)

        val outWidth = minEdge
        val outHeight = minEdge

        // Keeps the input's config, falling back to ARGB_8888 when it is null.
        val config = input.config ?: Bitmap.Config.ARGB_8888
        val output = Bitmap.createBitmap(outWidth, outHeight, config)

        val canvas = Canvas(output)
        val matrix = Matrix()

        // 计算填充比例
        // 使用 FILL 模式确保图像覆盖整个目标区域
        val scale = ExecutorHost.computeScale(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = outWidth,
            dstHeight = outHeight,
            scaleType = Scale.FILL
        ).toFloat()

        // 计算居中偏移量
        val scaledWidth = input.width * scale
        val scaledHeight = input.height * scale

        // Centring offset. If the scale is 1 for a 200×100 input, the 100 px square gets
        // translateX (100 − 200) / 2 = −50, trimming 50 px from each side.
        val translateX = (outWidth - scaledWidth) / 2f
        val translateY = (outHeight - scaledHeight) / 2f

        matrix.setTranslate(translateX, translateY)
        // Because preScale comes after setTranslate, the bitmap is scaled first and then moved.
        matrix.preScale(scale, scale)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // CLAMP repeats edge pixels wherever the scaled image does not cover the square.
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        val radius = outWidth / 2f
        canvas.drawCircle(radius, radius, radius, paint)

        return output
    }
}
