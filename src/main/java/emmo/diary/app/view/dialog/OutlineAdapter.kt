/*
 * Binds outline style cells. Each cell shows its icon and a lock overlay when the style is outside
 * ConfigKeySets.outlineStyles and the user is not VIP. It also shows a selected background when
 * the style equals selectedOutline. SelectionHandler action 1 applies the same lock test before it
 * sets selectedOutline.
 */
package emmo.diary.app.view.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.diary.media.ConfigKeySets
import app.binding.FrameOverlayBinding
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.outline.OutlineStyle

class OutlineAdapter : BaseBindingAdapter<OutlineStyle, FrameOverlayBinding>() {
    var selectedOutline: OutlineStyle? = null

    override fun onBindViewHolder(holder: BindingHolder<FrameOverlayBinding>, position: Int, item: OutlineStyle?) {
        val binding = (holder as BindingHolder<*>).binding
        // A null item returns early and leaves the recycled cell's views as they were.
        val outlineStyle = item ?: return

        val b = binding as FrameOverlayBinding
        b.overlayImage.setImageResource(outlineStyle.iconRes)

        val showLock = outlineStyle.name !in ConfigKeySets.outlineStyles && !AppBootstrap.isVip()
        b.overlayView.visibility = if (showLock) View.VISIBLE else View.GONE

        if (selectedOutline == outlineStyle) {
            b.container.setBackgroundResource(R.drawable.bg_item_selected)
        } else {
            // Resource 0 clears the background, which a recycled cell may still hold from a
            // previously selected style.
            b.container.setBackgroundResource(0)
        }
    }
}
