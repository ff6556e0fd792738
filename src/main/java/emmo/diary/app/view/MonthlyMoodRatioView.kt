package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import app.sync2.MoodDistribution

/** The chart screen's monthly mood ratio bar: one segment a mood level, as wide as its share of the month's rated diaries. */
class MonthlyMoodRatioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var distributions: List<MoodDistribution> = emptyList()

    init {
        setWillNotDraw(false)
    }

    fun setDistributions(value: List<MoodDistribution>) {
        distributions = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        var left = 0f
        for (item in distributions) {
            val right = left + (width * item.ratio).toFloat()
            paint.color = item.level.color
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }
}
