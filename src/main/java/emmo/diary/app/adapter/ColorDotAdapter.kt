/*
 * Binds ColorDot items: tints the divider's background with the dot's color and shows the image
 * view only when the dot is marked visible.
 */
package emmo.diary.app.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import color.ColorDot
import app.binding.CardImageBinding

class ColorDotAdapter : BaseBindingAdapter<ColorDot, CardImageBinding>() {

    override fun onBindViewHolder(holder: BindingHolder<CardImageBinding>, position: Int, item: ColorDot?) {
        val binding = holder.binding
        if (item == null) return

        // The tint is applied only when the background is a GradientDrawable; any other background
        // is left unchanged.
        val viewBackground = binding.dividerView.background as? GradientDrawable
        viewBackground?.setColor(item.color)

        binding.imageView.visibility = if (item.visible) View.VISIBLE else View.GONE
    }
}
