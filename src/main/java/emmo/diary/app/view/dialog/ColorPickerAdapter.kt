/*
 * Binds MbtiType items into rounded chips, each filled with the item's own color at reduced alpha,
 * and outlines the item equal to selected. The adapter reads selected only while binding. A caller
 * that changes selected must refresh the affected rows for the outline to move.
 */
package emmo.diary.app.view.dialog

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import android.graphics.drawable.GradientDrawable
import app.binding.TextOverlayBinding
import app.net.result.MbtiType
import app.util2.AppUtils
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

class ColorPickerAdapter : BaseBindingAdapter<MbtiType, TextOverlayBinding>() {
    var selected: MbtiType? = null

    override fun onBindViewHolder(
        holder: BindingHolder<TextOverlayBinding>,
        position: Int,
        item: MbtiType?
    ) {
        // A null item leaves the recycled view exactly as it was.
        item ?: return
        val binding = holder.binding
        binding.textView.text = item.name
        // parseColor throws IllegalArgumentException on a malformed colorHex. The alpha becomes 77
        // of 255, about 30 percent, whatever alpha the hex held.
        val bgColor = ColorUtils.setAlphaComponent(Color.parseColor(item.colorHex), 77)
        val bg = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = 12f * binding.root.resources.displayMetrics.density
        }
        // Selection uses MbtiType equality. The selected item gets the same fill plus a 2dp stroke
        // in the primary color.
        if (selected == item) {
            binding.container.background = GradientDrawable().apply {
                setColor(bgColor)
                cornerRadius = 12f * binding.root.resources.displayMetrics.density
                // The stroke width is truncated to whole pixels. For example, at density 2.625,
                // 2dp is 5.25 and becomes 5 px.
                setStroke((2f * binding.root.resources.displayMetrics.density).toInt(), AppUtils.getColorRes(R.color.btColorPrimary))
            }
        } else {
            binding.container.background = bg
        }
    }
}
