/*
 * Shows a horizontal row of color swatches, one per hex string in colors, each tinted with its
 * color and showing a check mark only when it matches selectedColor. populateSwatches rebuilds the
 * whole row from colors and selectedColor, and swatchViews keeps the frames in the same order as
 * colors. selectColor then moves the check by looking up indexes in colors and reports the change
 * to colorSelectedListener. setDataColors swaps the list and rebuilds, so swatches and indexes
 * stay aligned.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.AppBootstrap
import emmo.diary.app.R
import app.ui.EditTextStyler
import app.util.DensityUtils
import app.diary.ui.ClickDispatcher

class ColorSelectView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {
    /**
     * Index i here matches index i in colors only after populateSwatches has run for the current
     * list.
     */
    private val swatchViews = ArrayList<FrameLayout>()

    private var colors =
        listOf("#393939", "#FF2F3D", "#FF784A", "#00AB60", "#00CAC9", "#20BBFF", "#0090F8", "#D7A5EF")
    /**
     * The match against colors is an exact string comparison, so "#ff2f3d" would not select
     * "#FF2F3D".
     */
    private var selectedColor = "#393939"

    var colorSelectedListener: ((String) -> Unit)? = null

    companion object {
        @JvmStatic
        fun setCheckVisible(frameLayout: FrameLayout, visible: Boolean) {
            (frameLayout.findViewById(R.id.image_view_check) as ImageView).apply {
                visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextStyler.configureLayout(this)
        }
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        populateSwatches()
    }

    fun populateSwatches() {
        // Clearing both the children and swatchViews lets this run again after a list change
        // without duplicating swatches.
        removeAllViews()
        swatchViews.clear()
        for (color in colors) {
            val frameLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_color_select, this, false) as FrameLayout
            val imageView = frameLayout.findViewById(R.id.image_view_color) as ImageView
            // Zero width with weight 1 splits the row evenly; the height is 28 times density, e.g.
            // 56 px at density 2.
            val layoutParams = LayoutParams(
                0,
                resources.displayMetrics.density.times(28).toInt(),
                1.0f
            )
            layoutParams.gravity = Gravity.CENTER
            val app = AppBootstrap.application
            frameLayout.layoutParams =
                layoutParams.apply { marginEnd = DensityUtils.toPx(4, TypedValue.COMPLEX_UNIT_DIP).toInt() }
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.r_drawable_yuanquan))
            imageView.setColorFilter(Color.parseColor(color))
            setCheckVisible(frameLayout, color == selectedColor)
            frameLayout.setOnClickListener(ClickDispatcher(0, this, color))
            addView(frameLayout)
            swatchViews.add(frameLayout)
        }
    }

    /**
     * Same-color calls do nothing, so the listener fires only on a change. A color missing from
     * colors gives index -1, which the range checks skip; it still becomes selectedColor and is
     * still reported.
     */
    fun selectColor(color: String) {
        if (color != selectedColor) {
            val oldIndex = colors.indexOf(selectedColor)
            val newIndex = colors.indexOf(color)
            if (oldIndex in 0 until swatchViews.size) {
                setCheckVisible(swatchViews[oldIndex], false)
            }
            selectedColor = color
            if (newIndex in 0 until swatchViews.size) {
                setCheckVisible(swatchViews[newIndex], true)
            }
            colorSelectedListener?.invoke(color)
        }
    }

    /**
     * Returns a new array, so changing it does not touch colors.
     */
    fun getColors() = colors.toTypedArray()

    fun getSelectedColor() = selectedColor

    fun setDataColors(newColors: List<String>) {
        colors = newColors
        // The current selection is kept if it is still in the list, otherwise the first color is
        // selected. An empty list keeps the old value and the rebuilt row is empty.
        if (selectedColor !in colors && colors.isNotEmpty()) {
            selectedColor = newColors[0]
        }
        populateSwatches()
    }

    fun setOnColorSelectedListener(listener: (String) -> Unit) {
        colorSelectedListener = listener
    }

    /**
     * Unlike selectColor, colors outside the current list are ignored here.
     */
    fun setSelectedColor(color: String) {
        if (colors.contains(color)) {
            selectColor(color)
        }
    }
}
