package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import emmo.diary.app.R

/**
 * Monthly mood-stability strip: one day view per record side by side in [track], scrolled
 * horizontally in [scrollView]; [emptyLabel] stands in while the month has no records.
 */
class MoodStabilityWaveView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val dayWidth = (44 * resources.displayMetrics.density).toInt()

    /** Lays its children out at one fixed day width each, whatever width they were added with. */
    val track: LinearLayout = object : LinearLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            for (i in 0 until childCount) getChildAt(i).layoutParams.width = dayWidth
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }.apply { orientation = LinearLayout.HORIZONTAL }

    val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        addView(track, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    val emptyLabel = TextView(context).apply {
        setText(R.string.no_data)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    init {
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyLabel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
