/*
 * Horizontal strip for mood records: a fixed 36 dp overlay on the left and a scroll view holding a
 * chart that fills the remaining width. Each child is built with this strip. Setting records
 * re-lays out the chart, returns the scroll to 0 and redraws it.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.sync2.DailyMoodRecord
import app.util.DensityUtils
import kotlin.math.roundToInt

abstract class RecordStripView(context: Context, attrs: AttributeSet?, val reversed: Boolean) :
  LinearLayout(context, attrs) {

  var records: List<DailyMoodRecord> = emptyList()
    set(value) {
      field = value
      content.requestLayout()
      scroller.fling(0)
      scroller.scrollTo(0, 0)
      content.invalidate()
    }
  val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

  val content: ChartView
  val scroller: ScaledScrollView

  init {
    content = ChartView(context, this)
    scroller = ScaledScrollView(context, this)
    orientation = HORIZONTAL
    // Forced left-to-right, so the overlay stays on the left even in right-to-left locales.
    layoutDirection = LAYOUT_DIRECTION_LTR
    val doodle = DoodleOverlayView(context, this)
    addView(doodle, LayoutParams(DensityUtils.dpToPx(36f).roundToInt(), LayoutParams.MATCH_PARENT))

    scroller.isHorizontalScrollBarEnabled = false
    scroller.isFillViewport = true
    scroller.addView(content, FrameLayout.LayoutParams(0, LayoutParams.MATCH_PARENT))
    addView(scroller, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
  }

  companion object {
    /**
     * Maps intensity 1 to 10 linearly onto min..max and clamps values outside that range. Example:
     * min 2, max 20, intensity 5.5 gives k 0.5 and a result of 11; intensity 0 gives 2.
     */
    fun easeValue(min: Float, max: Float, intensity: Double): Float {
      val k = ((intensity.coerceIn(1.0, 10.0) - 1.0) / 9.0).toFloat()
      return min + (max - min) * k
    }
  }

}
