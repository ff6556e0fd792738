package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The chart screen's yearly mood card slot, as monthly_mood lays it out; the code looks it up and draws nothing into it. */
class MoodAnalyticsCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
