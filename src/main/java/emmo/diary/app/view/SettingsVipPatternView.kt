/*
 * Draws a repeating grid of small translucent dots over whatever sits behind it. Every size scales
 * with screen density times 0.61.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 会员设置卡片的圆点纹理背景视图。
 */
class SettingsVipPatternView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 872415231  // 0x33FFFFFF
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: at density 2, scale is 1.22, so dots have a radius of 2.44 px and are spaced
        // 23.18 px apart.
        val scale = resources.displayMetrics.density * 0.61f
        val dotRadius = 2 * scale
        val dotSpacing = 19 * scale
        var y = 9 * scale
        // Both loop bounds add dotRadius, so dots whose centers lie just past an edge still draw
        // their partly visible halves.
        while (y < height + dotRadius) {
            var x = 10 * scale
            while (x < width + dotRadius) {
                canvas.drawCircle(x, y, dotRadius, dotPaint)
                x += dotSpacing
            }
            y += dotSpacing
        }
    }
}
