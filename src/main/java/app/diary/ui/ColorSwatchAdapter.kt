/*
 * Binds each color string to a swatch cell with a back and a front image. Every bind reads
 * `selectedColor` and `strokeColor`, so a change to either shows only after the items are rebound.
 * When `strokeColor` is set, the selected item's back image is an oval filled with its color and
 * ringed in the stroke color. Other items get the preview drawable tinted by a color filter, and
 * the front image shows only on the selected item. Items must be strings that `Color.parseColor`
 * accepts, or binding throws.
 */
package app.diary.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.binding.DoubleImageBinding
import androidx.core.content.ContextCompat
import emmo.diary.app.R
import app.ui.ActionDispatcher
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

class ColorSwatchAdapter : BaseBindingAdapter<String, DoubleImageBinding>() {

    var strokeColor: Int? = null

    var selectedColor: String? = null

    var listener: ActionDispatcher? = null

    override fun onBindViewHolder(holder: BindingHolder<DoubleImageBinding>, position: Int, item: String?): Unit =
        holder.binding.run {

        if (item == null) return
        val stroke = strokeColor

        // Holders are reused, so a filter left from an unselected bind is cleared first; otherwise
        // it would tint the ringed oval.
        backImg.clearColorFilter()
        val isSelected = item == selectedColor

        rootView.run {
            if (isSelected && stroke != null) {
                // Selected swatch: filled circle with a ring in the stroke color
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor(item))
                    // Converts 2 dp to pixels and truncates: density 1.5 gives 3 px, and density
                    // 0.4 would give 0, which `takeIf` raises to 1.
                    val strokeWidth = (2 * resources.displayMetrics.density).toInt()
                    setStroke(strokeWidth.takeIf { it >= 1 } ?: 1, stroke)
                }
                backImg.setImageDrawable(drawable)
            } else {
                backImg.run {
                    setImageDrawable(ContextCompat.getDrawable(rootView.context, R.drawable.swatch_preview))
                    setColorFilter(Color.parseColor(item))
                }
            }
        }

        frontImg.run {
            imageTintList = ColorStateList.valueOf(stroke ?: Color.WHITE)
            visibility = if (item == selectedColor) View.VISIBLE else View.GONE
        }
    }
}
