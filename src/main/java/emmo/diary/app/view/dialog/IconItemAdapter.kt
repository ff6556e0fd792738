/*
 * Binds WarehouseActionItem rows into icon-and-text rows, treating zero as "not set" for both the
 * icon resource and the text colour.
 */
package emmo.diary.app.view.dialog

import android.graphics.Color
import android.view.View
import app.binding.ImageTextRowBinding2
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

class IconItemAdapter : BaseBindingAdapter<WarehouseActionItem, ImageTextRowBinding2>() {
    override fun onBindViewHolder(holder: BindingHolder<ImageTextRowBinding2>, position: Int, data: WarehouseActionItem?) {
        val item = data ?: return
        val binding = holder.binding
        // An icon of 0 hides the image. Visibility is set in both branches because a recycled
        // holder can keep the state of an earlier item.
        if (item.icon == 0) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(item.icon)
        }
        binding.text.text = item.text
        // A textColor of 0 falls back to black, so a colour value of exactly 0 cannot be
        // requested.
        if (item.textColor != 0) {
            binding.text.setTextColor(item.textColor)
        } else {
            binding.text.setTextColor(Color.BLACK)
        }
    }
}
