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
import app.util.DensityUtils
import emmo.diary.app.R
import emmo.diary.app.constants.LabelColor

/**
 * Row of the diary title's label colours, one swatch per [LabelColor]; a swatch is keyed by the
 * label's name and its index is the label's ordinal.
 */
class LabelColorSelectView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {
    private val swatchViews = ArrayList<FrameLayout>()
    private var selectedIndex = 0
    private var listener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        for (label in LabelColor.entries) {
            val frameLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_color_select, this, false) as FrameLayout
            val imageView = frameLayout.findViewById(R.id.image_view_color) as ImageView
            val params = LayoutParams(0, (resources.displayMetrics.density * 28).toInt(), 1.0f)
            params.gravity = Gravity.CENTER
            params.marginEnd = DensityUtils.toPx(4, 1).toInt()
            frameLayout.layoutParams = params
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.r_drawable_yuanquan))
            imageView.setColorFilter(ContextCompat.getColor(context, label.color))
            ColorSelectView.setCheckVisible(frameLayout, label.ordinal == selectedIndex)
            frameLayout.setOnClickListener(ClickDispatcher(1, this, label.name))
            addView(frameLayout)
            swatchViews.add(frameLayout)
        }
    }

    /** Selects the label named [name]; the listener hears of it only when [notify] is set. */
    fun selectColor(name: String, notify: Boolean) {
        val index = LabelColor.entries.indexOfFirst { it.name == name }
        if (index < 0) return
        setSelectedIndex(index)
        if (notify) listener?.invoke(index)
    }

    fun setSelectedIndex(index: Int) {
        if (index !in swatchViews.indices) return
        ColorSelectView.setCheckVisible(swatchViews[selectedIndex], false)
        selectedIndex = index
        ColorSelectView.setCheckVisible(swatchViews[index], true)
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
