package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.diary.ui.ClickDispatcher
import emmo.diary.app.R
import emmo.diary.app.constants.LabelColor

/**
 * Row of the diary title background colours, one swatch per [LabelColor]; the listener receives
 * the chosen colour's index (its ordinal), which is what DiaryView.setTitleBg takes.
 */
class LabelColorSelectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val swatchViews = ArrayList<FrameLayout>()
    private var selectedIndex = 0
    private var listener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        for (label in LabelColor.entries) {
            val frame = LayoutInflater.from(context).inflate(R.layout.layout_color_select, this, false) as FrameLayout
            val image = frame.findViewById<ImageView>(R.id.image_view_color)
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.r_drawable_yuanquan))
            image.setColorFilter(ContextCompat.getColor(context, label.color))
            frame.layoutParams = LayoutParams(0, (28 * resources.displayMetrics.density).toInt(), 1f).apply {
                gravity = Gravity.CENTER
            }
            ColorSelectView.setCheckVisible(frame, label.ordinal == selectedIndex)
            frame.setOnClickListener(ClickDispatcher(1, this, label.name))
            addView(frame)
            swatchViews.add(frame)
        }
    }

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Marks [index] without notifying the listener. */
    fun setSelectedIndex(index: Int) {
        swatchViews.forEachIndexed { i, frame -> ColorSelectView.setCheckVisible(frame, i == index) }
        selectedIndex = index
    }

    /** Selects the colour named [name] (a [LabelColor] name); [notify] reports it to the listener. */
    fun selectColor(name: String, notify: Boolean) {
        val index = LabelColor.entries.indexOfFirst { it.name == name }
        if (index < 0 || index == selectedIndex) return
        setSelectedIndex(index)
        if (notify) listener?.invoke(index)
    }
}
